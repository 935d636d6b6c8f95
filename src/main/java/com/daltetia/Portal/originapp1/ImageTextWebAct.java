/*
 * Shows one article's detail screen. On create it starts a background thread that fetches the
 * article as a string map and opens a loading dialog; the thread reports back to a main-thread
 * Handler with a message code, and on success the handler stores the map in the local database and
 * fills the title, time, contact text, image and a WebView page built from an asset template. The
 * favourite button, the comment popup and the comment-list button all read the fetched map and the
 * collect flag kept in the database, so they do nothing useful until the fetch has finished.
 * Favouriting and unfavouriting go through the same Handler as message codes 1 and 2.
 */
package com.daltetia.Portal.originapp1;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.common.ResponseCacheManager;
import com.daltetia.Portal.originapp1.constant.ShareImage;
import com.daltetia.Portal.originapp1.constant.ShotScreen;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.Portal.originapp1.view.LoadingDialog;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

public class ImageTextWebAct extends MActivity implements View.OnClickListener {
	private WebView webView;
	
	/**
	 * Set to this activity in create and used as the context for toasts, intents and resources.
	 */
	private Context context;
	private PopupWindow popupWindow;
	private Button bottom_favor;
	private ImageView write_content_cancel;
	private ImageView write_content_ok;
	private EditText edit_content;
	private TextView time;
	TextView buchong;
	private TextView title;
	private TextView comment_detail,bottom_comment;
	private FrameLayout mLoading; //显示加载部分布局
	private TextView mNoData;  //没数据显示布局
	private ProgressBar mProgress; 
	private View popupWindowView;
	ResponseCacheManager mResponseCache;
		
	RelativeLayout relayout_fit;

	Dialog progressDialog;
	int window_width;

	DatabaseHandler db;
	
	/**
	 * Written by the loader thread and read on the main thread only after message 3; it stays null
	 * until the fetch returns, which is why the click cases check it. Keys read here include id,
	 * activity_name, title, pubTime, origin, linkman, address, mobile, imageUrl, intro and
	 * isCollect.
	 */
	private HashMap<String, String> home_object;
	String Sid;
	String UType;
	MImageView img;
	
	private Toast toast;
	
	/**
	 * Caps the comment length through an InputFilter and is the denominator of the "n/140"
	 * counter.
	 */
	private int MAX_LENGTH = 140;
	GetFunctions getFunction;
	
	
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.image_text_webview);
		context = this;
		mResponseCache = ResponseCacheManager.getInstance();
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		getFunction = new GetFunctions();

		
		db = new DatabaseHandler(getApplicationContext());
		UType = getIntent().getStringExtra("UType");
		Sid = getIntent().getStringExtra("Sid");
		progressDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
		// The dialog is dismissed by the handler on message 3, 4 or -1. Those messages run on the
		// main looper only after create returns, so the views assigned below are set before
		// update() uses them.
		progressDialog.show();
		loader.start();
		initViews();

		webView = (WebView) findViewById(R.id.webview_content);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.addJavascriptInterface(this, "javatojs");
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setNeedInitialFocus(false);
		webSetting.setSupportZoom(true);
		// WebSettings.LOAD_NO_CACHE是不使用缓存，WebSettings.LOAD_DEFAULT默认的缓存使用情况
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		dataLoad();

	}

	@Override
	  public void dataLoad(int[] type) {
	    Updateone[] updates = new Updateone[]{
	      new Updateone2json("SetClick", new String[][]{{"UType",UType},{"Sid",Sid},{"Method","SetClick"}})
	    };
	    loadData(updates);

	  }


	/**
	 * Reads the whole asset into a String; the finally block closes the stream even when reading
	 * throws.
	 */
	String getStringFromAssets(String fileName) throws IOException {
        AssetManager am = getAssets();
        InputStream is = am.open(fileName);
        try {
            return inputStream2String(is);
        } finally {
            is.close();
        }
    }
	 public static String inputStream2String(InputStream in) throws IOException {
	        ByteArrayOutputStream out = new ByteArrayOutputStream();
	        byte[] b = new byte[4096];
	        // Copies up to 4096 bytes per read until read returns -1 at end of stream.
	        for (int n; (n = in.read(b)) != -1;) {
	            out.write(b, 0, n);
	        }
	        // Decodes the collected bytes with the platform default charset.
	        return out.toString();
	    }
	
	private void initViews() {
		comment_detail = (TextView) findViewById(R.id.comment_detail);
		comment_detail.setOnClickListener(this);
		bottom_favor = (Button) findViewById(R.id.bottom_favor);
		bottom_favor.invalidate();
		bottom_favor.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
		bottom_comment = (TextView) findViewById(R.id.bottom_comment);
		bottom_comment.setOnClickListener(this);
		img = (MImageView) findViewById(R.id.img);
		buchong = (TextView)findViewById(R.id.complement);
	}

	/**
	 * Looks up a drawable id by field name through reflection, for example "bottom_favor_icon_p"
	 * gives that drawable's id; an unknown name or any other exception gives 0.
	 */
	public int getResourceId(String value) {
		int id = 0;
		try {
			Field field = R.drawable.class.getField(value);
			Object fieldVal = field.get(null);
			id = Integer.parseInt(fieldVal.toString());
		} catch (Exception e) {
		}
		return id;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The icon is set only when the database holds at least one row; otherwise it keeps its
		// current look. This re-reads the stored flag each time the activity comes back to the
		// front.
		if (db.getRowComment() > 0) {
			if (db.GetCollect().equals("1")) {
				bottom_favor.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_favor_icon_p));
			} else {
				bottom_favor.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_favor_icon_n));
			}
		}
	}

	Thread loader = new Thread() {
		public void run() {
			super.run();
			
			// Runs off the main thread and only posts a code: null sends 4, an empty map sends -1,
			// anything else sends 3. All three close the dialog, but only 3 fills the views.
			home_object = getFunction.GetDetail(UType, "GetDetail", Sid);
			if (home_object!=null) {
				if (home_object.size() == 0) {
					handler.sendEmptyMessage(-1);  // 空的数据，
				} else {
					handler.sendEmptyMessage(3);
				}
				
			} else {
				handler.sendEmptyMessage(4);

			}
			
		}
	};


	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The call is treated as successful only when it returns 1; only then are the
				// icon, the database flag and the map's isCollect changed, so any other result
				// leaves the favourite state as it was.
				int set_collect_flag =  getFunction.SetCollect("Collect", "SetCollect",
						home_object.get("id"),home_object.get("activity_name"),"1");
				Log.v("home_object.get===", "home_object.get==="+home_object.get("activity_name"));
				if(set_collect_flag == 1){
					showTextToast(context,"收藏成功");
					bottom_favor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bottom_favor_icon_p));
					db.SetCollect("1");
					home_object.put("isCollect", "1");
				}
			} else if (msg.what == 2) {
				// Mirror of message 1 with "0", which removes the favourite.
				int set_collect_flag =  getFunction.SetCollect("Collect", "SetCollect",
						home_object.get("id"),home_object.get("activity_name"),"0");
				if(set_collect_flag == 1){
					showTextToast(context,"取消收藏成功");
					bottom_favor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bottom_favor_icon_n));
					db.SetCollect("0");
					home_object.put("isCollect", "0");
				}
			} else if (msg.what == 3) {
				update();
				progressDialog.dismiss();
				
			} else if (msg.what == 4 || msg.what == -1){
				progressDialog.dismiss();
			}
		}

	};

	private void update() {
		// Inserts the map when the row count is zero or less, otherwise updates the stored row, so
		// GetCollect below reads the flag just saved.
		if (db.getRowComment() <= 0) {
			db.addComment(home_object);
		} else {
			db.UpdateComment(home_object);
		}
		if (db.GetCollect().equals("1")) {
			bottom_favor.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_favor_icon_p));
		} else {
			bottom_favor.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_favor_icon_n));

		}
		title.setText(home_object.get("title"));
		// Keeps the text before the first space, so "a b" shows "a"; with no space the whole value
		// is kept.
		String[] datetime = home_object.get("pubTime").split(" ");
		time.setText(datetime[0] + "   来源："
				+ home_object.get("origin"));
		// The contact block is visible only to logged-in users.
		if(db.isLogin()) {
		buchong.setVisibility(View.VISIBLE);}
		else
			buchong.setVisibility(View.GONE);
		// The text is replaced only when all three contact fields are present; otherwise the view
		// keeps whatever text it had.
		if(home_object.get("linkman")!=null&&home_object.get("address")!=null&&home_object.get("mobile")!=null){
			buchong.setText("联系人："+home_object.get("linkman")+"\n"+
					"地址："+home_object.get("address")+"\n"+
					"联系电话："+home_object.get("mobile"));
		}
		
	
  
		try {			
			String content1 = getStringFromAssets("test.html");
			// fromHtml decodes entities in the URL, for example "&amp;" to "&". The image is shown
			// in the MImageView, and #img# in the template is replaced with an empty string.
			String testContentImg = String.valueOf(Html.fromHtml(home_object.get("imageUrl")));
			img.setObj(testContentImg);
			img.setType(0);
			
			testContentImg = "<img src='" + testContentImg + "'/>";
			String news_info = home_object.get("intro");
			String LOCAL_PATH = "file:///android_asset/";
			// The intro is escaped first so its text cannot inject markup. Then newlines become
			// <br> and spaces become &nbsp;, which keeps its line breaks and runs of spaces in
			// HTML.
			news_info = TextUtils.htmlEncode(news_info).replace("\n", "<br>").replace(" ", "&nbsp;");
			// The asset base URL lets relative paths in the template resolve against the app's
			// assets.
			webView.loadDataWithBaseURL(LOCAL_PATH, content1.replace("#content#", news_info).replace("#img#",""), "text/html", "utf-8",null);
			// The image-tap listener is attached only after the page is loaded; if anything in
			// this try block throws, the exception is dropped and no listener is set.
			webView.setOnTouchListener(touchlistener);
		} catch (Exception e) {
		}

	}

	private View.OnTouchListener touchlistener = new View.OnTouchListener() {

		float startX = 0;
		float startY = 0;

		// Returns false so the WebView still gets every event for scrolling and zoom. A release
		// within 5 pixels of the press, over an image, opens PhotoActivity with that image's URL.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates are stored truncated to whole pixels.
				startX = (int) event.getRawX();
				startY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				// A press at x 100.7, stored as 100, and a release at 104.6 differ by 4.6, which
				// is under 5, so this counts as a tap; a release at 105.2 does not.
				if (Math.abs(startX - event.getRawX()) < 5 && Math.abs(startY - event.getRawY()) < 5) {
					// getExtra holds the image URL for the three image hit types checked below.
					WebView.HitTestResult hit = ((WebView) v).getHitTestResult();
					if (hit != null) {
						if (hit.getType() == WebView.HitTestResult.IMAGE_TYPE
								|| hit.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
								|| hit.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
							Intent intent = new Intent(ImageTextWebAct.this,
									PhotoActivity.class);
							intent.putExtra("imageURL", hit.getExtra()
									.toString());
							startActivity(intent);
						}
					}
				}
				break;

			default:
				break;
			}

			return false;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_comment:
			// Commenting needs a login; otherwise the user is sent to SignInActivity.
			if (db.isLogin()) {
				LayoutInflater layoutInflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				popupWindowView = layoutInflater.inflate(
						R.layout.popupwindow, null);
				// A new focusable popup is built on every click, so the EditText can take keyboard
				// input; the background drawable lets touches outside the popup close it.
				popupWindow = new PopupWindow(popupWindowView,
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setAnimationStyle(R.style.popupAnimation);
				write_content_cancel = (ImageView) popupWindowView.findViewById(R.id.write_content_cancel);
				write_content_cancel.setOnClickListener(this);
				write_content_ok = (ImageView) popupWindowView.findViewById(R.id.write_content_ok);
				write_content_ok.setOnClickListener(this);
				edit_content = (EditText) popupWindowView.findViewById(R.id.edit_content);
				final TextView write_num = (TextView) popupWindowView.findViewById(R.id.write_num);
				edit_content.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Reads the whole current text, so 12 characters show "12/140".
						String edit_txt = edit_content.getText().toString();
						write_num.setText(edit_txt.length()+"/"+MAX_LENGTH);
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					@Override
					public void afterTextChanged(Editable s) {
						
					}
				});
				// The length filter blocks input past MAX_LENGTH, so the counter stops at 140/140.
				edit_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						MAX_LENGTH) });

				if (!popupWindow.isShowing()) {
					popupWindow.showAtLocation(write_content_cancel, Gravity.CENTER, 0, 0);
				}
			} else {
				Toast.makeText(this, "你还没登录呢，请先登录！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, SignInActivity.class);
				startActivity(intent);
			}
			
			break;
		case R.id.bottom_favor:
			if (db.isLogin()) {
				if (home_object == null) // the detail has not loaded
					break;
				// A flag of "0" posts message 1 to favourite and "1" posts message 2 to
				// unfavourite; any other value does nothing.
				if (db.GetCollect().equals("0")) { // 未收藏
					handler.sendEmptyMessage(1);
				} else if (db.GetCollect().equals("1")) {// 已收藏
					handler.sendEmptyMessage(2);
				}
			}else {
				Toast.makeText(this, "你还没登录呢，请先登录！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, SignInActivity.class);
				startActivity(intent);
			}
			
			break;
		case R.id.comment_detail:
			if (home_object == null) // the detail has not loaded
				break;
			// Opens the comment list with the article's name, id and title and the stored collect
			// flag.
			Intent comment_detail_btn = new Intent(context, CommentDetailAct.class);
			Bundle btn_bundle = new Bundle();
			btn_bundle.putString("activity_name", home_object.get("activity_name"));
			btn_bundle.putString("str_id", home_object.get("id"));
			btn_bundle.putString("str_title", home_object.get("title"));
			btn_bundle.putString("str_isCollect", db.GetCollect());
			comment_detail_btn.putExtras(btn_bundle);
			context.startActivity(comment_detail_btn);
			break;
		case R.id.no_data:
			mProgress.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
			runOnUiThread(loader);
			break;
		case R.id.write_content_cancel:
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			break;
		case R.id.write_content_ok:
			if (home_object == null) // the detail has not loaded
				break;
			// Sends the text exactly as typed, which may be empty. On success the popup closes and
			// the comment list opens; on failure only a toast is shown.
			boolean set_comment_flag = getFunction.SetComment("Comment","SetComment",home_object.get("id"),
					home_object.get("activity_name"),home_object.get("title"),edit_content.getText().toString());
			
			if(set_comment_flag == true){
				showTextToast(context,"评论成功");
				if(popupWindow.isShowing()){
					popupWindow.dismiss();
				}
				Log.v("activity", "activity"+home_object.get("activity_name"));

					Intent write_comment = new Intent(context, CommentDetailAct.class);
					Bundle write_bundle = new Bundle();
					write_bundle.putString("activity_name", home_object.get("activity_name"));
					write_bundle.putString("str_id", home_object.get("id"));
					write_bundle.putString("str_title", home_object.get("title"));
					write_bundle.putString("str_isCollect", db.GetCollect());
					write_comment.putExtras(write_bundle);
					context.startActivity(write_comment);
			}else{
				showTextToast(context, "评论失败");
			}
			break;
		}

	}

	/**
	 * Reuses one Toast, so a new message replaces the text of the one on screen instead of
	 * queueing behind it.
	 */
	private void showTextToast(Context context,String str) {
		if (toast == null) {
			toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		} else {
			toast.setText(str);
		}
		toast.show();
	}

	public void home_back(View v) {
		Intent i = new Intent();
		// Returns RESULT_OK with an empty intent to the caller, then plays the exit animation
		// after finish.
		setResult(RESULT_OK, i);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	public void bottom_share(View v) {

		ShareImage shareImage = new ShareImage(this);
		// The screenshot is taken before the share UI is shown.
		ShotScreen.shoot(ImageTextWebAct.this);
		shareImage.showShare(false, null);
	}

	
}
