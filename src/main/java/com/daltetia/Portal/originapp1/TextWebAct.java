/*
 * Shows one published item in a WebView and lets a signed-in user favourite it or apply for it.
 * create starts the loader thread, which fetches the item's detail map via GetDetailRec and
 * reports through handler. Message 3 fills the title, time and page, while -1 (empty map) and 4
 * (null) only close the loading dialog. create also sends a "SetClick" request for the item
 * through dataLoad, and an apply request goes out the same way, with its reply arriving in
 * disposeMessage. Favourite toggling runs in handler messages 1 and 2, and str_isCollect holds the
 * state shared by update, onClick and handler.
 */
package com.daltetia.Portal.originapp1;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.daltetia.Portal.originapp1.Json.JsonEsaye;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.Portal.originapp1.view.LoadingDialog;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class TextWebAct extends MActivity implements View.OnClickListener {
	WebView webView;
	GetFunctions getFunction;
	// 收藏activity_id
	private String str_id, activity_name;
	// 收藏 1、收藏 0、未收藏 ("" until the detail has loaded)
	private String str_isCollect = "";
	private String str_title;
	private Button bottom_favor;
	DatabaseHandler db;
	private TextView title;
	private TextView time;

	private Toast toast;
	Dialog progressDialog;
	Context context;
	private HashMap<String, String> home_object;
	ViewSwitcher viewSwitcher;

	private ProgressBar mProgress;
	private TextView mNoData;
	private FrameLayout mLoading;
	String UType;
	String Sid;
	TextView shenqing;
	private int MAX_LENGTH = 140;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.text_webview);
		context = this;
		getFunction = new GetFunctions();
		db = new DatabaseHandler(getApplicationContext());
		UType = getIntent().getStringExtra("UType");
		Sid = getIntent().getStringExtra("Sid");
		progressDialog = LoadingDialog.createLoadingDialog(TextWebAct.this,
				"数据加载中...");
		progressDialog.show();
		// The thread does not touch views itself; it only posts to handler, which does the view
		// work.
		loader.start();
		initViews();
		webView = (WebView) findViewById(R.id.webview_content);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		//使java程序和js互相访问
		webView.addJavascriptInterface(this, "javatojs");

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true); // 支持javaScript调用
		webSetting.setNeedInitialFocus(false); // 当WebView中的某个链接被选中，不允许WebView请求焦点.
		webSetting.setSupportZoom(true); // 支持缩放功能
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存
		// Type 1 is the click-count request; type 0, the apply request, is sent from onClick.
		dataLoad(new int[] { 1 });
	}

	private void initViews() {
		bottom_favor = (Button) findViewById(R.id.bottom_favor);
		shenqing = (TextView) findViewById(R.id.order_text);
		shenqing.setOnClickListener(this);
		bottom_favor.invalidate();
		bottom_favor.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
	}
	
	@Override
	public void dataLoad(int[] types) {
		// Only the first element selects the request; the "ShenQing" and "SetClick" keys are how
		// disposeMessage tells replies apart.
		switch (types[0]) {
		case 0:
			loadData(new Updateone[] { new Updateone2json(
					"ShenQing",
					new String[][] { { "LoginId", Constant.LoginId },
							{ "PubId", Sid }, { "UType", "Recruit" },
							{ "Method", "ApplyJob" } }) });
			break;
		case 1:
			loadData(new Updateone[] { new Updateone2json(
					"SetClick",
					new String[][] { { "UType", UType }, { "Sid", Sid },
							{ "Method", "SetClick" } }) });
			break;
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Only the apply reply is handled, and only a code of "1" produces feedback; other codes
		// and the "SetClick" reply pass without notice.
		if (son.build != null && son.mgetmethod.equals("ShenQing")) {
			final JsonEsaye builder = (JsonEsaye) son.build;
			if (builder.code.equals("1")) {
				Toast.makeText(TextWebAct.this.getApplication(), "申请职位成功", Toast.LENGTH_LONG).show();
			}
		}
	}

	Thread loader = new Thread() {
		@Override
		public void run() {
			super.run();
			home_object = getFunction.GetDetailRec(UType, "GetDetail", Sid);
			if (home_object != null) {
				if (home_object.size() == 0) {
					handler.sendEmptyMessage(-1);
				} else {
					handler.sendEmptyMessage(3); // 更新UI
				}
			} else {
				handler.sendEmptyMessage(4);
			}
		}
	};

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages 1 and 2 set the favourite to "1" or "0" through SetCollect on the handler's
			// thread. They change the icon and state only when it returns 1, so a failed call
			// leaves both as they were.
			if (msg.what == 1) {
				int result = getFunction.SetCollect("Collect", "SetCollect",
						str_id, activity_name, "1");
				if (result == 1) {
					showTextToast(context, "收藏成功");
					bottom_favor.setBackgroundDrawable(context
							.getResources()
							.getDrawable(R.drawable.bottom_favor_icon_p));
					str_isCollect = "1";
				}
			} else if (msg.what == 2) {
				int result = getFunction.SetCollect("Collect", "SetCollect",
						str_id, activity_name, "0");
				if (result == 1) {
					showTextToast(context, "取消收藏成功");
					bottom_favor.setBackgroundDrawable(context
							.getResources()
							.getDrawable(R.drawable.bottom_favor_icon_n));
					str_isCollect = "0";
				}
			} else if (msg.what == 3) {
				// Message 3 is sent only when the loader got a non-empty map, so update can read
				// home_object.
				update();
				progressDialog.dismiss();
			} else if (msg.what == 4 || msg.what == -1) {
				progressDialog.dismiss();
			}
		}
	};

	private void update() {
		str_id = home_object.get("id");
		activity_name = home_object.get("activity_name");
		str_title = home_object.get("title");
		String str_pubTime = home_object.get("pubTime");
		String str_intro = home_object.get("intro");
		str_isCollect = home_object.get("isCollect");
		String str_origin = home_object.get("origin");
		// 读取本地的html网页
		String htmlContent = "";
		try {
			htmlContent = getStringFromAssets("test.html");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (str_isCollect.equals("1")) {
			bottom_favor.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bottom_favor_icon_p));
		} else {
			bottom_favor.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bottom_favor_icon_n));
		}
		title.setText(str_title);
		time.setText(str_pubTime + "   来源：" + str_origin);
		Log.v("newsInfo====", "newsInfo====" + str_intro);
		// 把字符内容中的换行\n 替换为<br>以进行html换行 ,
		// 把字符内容中的空格字符串替换为&nbsp;以支持html样式，可以在webview中多个空格显示,
		String LOCAL_PATH = "file:///android_asset/";
		// Encoding first turns <, > and & in the text into entities, and only then are the <br>
		// tags inserted, so they stay live; doing the replacements first would escape them. For "a
		// b\nc" the result is "a&nbsp;b<br>c".
		str_intro = TextUtils.htmlEncode(str_intro).replace("\n", "<br>").replace(" ", "&nbsp;");
		// The asset template marks where content goes with #content#, and #img# is blanked. The
		// asset base URL lets the page load relative files from the assets folder.
		webView.loadDataWithBaseURL(LOCAL_PATH, htmlContent.replace("#content#",
				str_intro).replace("#img#", ""), "text/html", "utf-8", null);
	}

	String getStringFromAssets(String path) throws IOException {
		AssetManager assetManager = this.getAssets();

		InputStream inputStream = assetManager.open(path);

		try {
			return inputStream2String(inputStream);
		} finally {
			inputStream.close();
		}
	}

	/**
	 * Copies the stream in 4096-byte chunks until read returns -1, then decodes the bytes with the
	 * platform default charset.
	 */
	public static String inputStream2String(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			out.write(b, 0, n);
		}
		return out.toString();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_favor: // 收藏
			if (db.isLogin()) {
				// Only the two known states act: before the detail loads, str_isCollect is empty
				// and a tap does nothing.
				if (str_isCollect.equals("0")) {
					handler.sendEmptyMessage(1);
				} else if (str_isCollect.equals("1")) {
					handler.sendEmptyMessage(2);
				}
			} else {
				Toast.makeText(TextWebAct.this, "你还没登录呢，请先登录！", Toast.LENGTH_SHORT)
						.show();
				Intent login = new Intent(TextWebAct.this, SignInActivity.class);
				startActivity(login);
			}

			break;
		case R.id.order_text: // 申请职位
			if (db.isLogin()) {
				// Applying needs both a login and a stored resume; missing either sends the user
				// to the screen that supplies it.
				if (db.isResume()) {
					dataLoad(new int[] { 0 });
				} else {
					Toast.makeText(TextWebAct.this, "请创建简历！",
							Toast.LENGTH_SHORT).show();
					Intent resume = new Intent(TextWebAct.this,
							MyInformationAct.class);
					startActivity(resume);
				}
			} else {
				Toast.makeText(TextWebAct.this, "你还没登录呢，请先登录！", Toast.LENGTH_SHORT)
						.show();
				Intent login = new Intent(TextWebAct.this, SignInActivity.class);
				startActivity(login);
			}
			break;
		case R.id.no_data:
			mProgress.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
			break;
		}
	}

	private void showTextToast(Context context, String msg) {
		// Same single-Toast reuse: later messages replace the text of the one already shown.
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public void home_back(View v) {
		Intent i = new Intent();
		// The empty intent just reports RESULT_OK; the transition is set right after finish so the
		// exit uses the zoom animation.
		setResult(RESULT_OK, i);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	public void bottom_share(View v) {
		Log.v("22222222", "2222222");
	}

}
