/*
 * Shows one company's detail page and acts on it. create reads the "Sid" extra, binds the views
 * and calls dataLoad(0), which requests "GetDetailYellow" and adds the login fields when the
 * database reports a logged-in user. disposeMessage reads the first entry of the reply, fills the
 * name, category, phone and address views, and keeps id, iscollect, intro, Coordinate, address and
 * name for later clicks. onClick routes each tapped view: the favourite button flips iscollect and
 * posts 1 or 2 to handler, and the other rows open sibling activities with Sid or the stored
 * fields.
 */
package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp1.Json.JsonYellowList;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.constant.ShareImage;
import com.daltetia.Portal.originapp1.constant.ShotScreen;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class CompContentAct extends MActivity implements View.OnClickListener {
	private RelativeLayout company_phone, company_introduction, follow;
	private Context context;
	private TextView company_name, company_cate, company_phone_text, company_address;
	private TextView company_project, company_supply, company_recruit, company_Share;
	private Button bottom_favor;
	private MImageView image;

	private int window_width;
	private String id;
	private String phonenum;
	/**
	 * iscollect is "1" when the reply marks the company as favourited and "0" otherwise; it starts
	 * as "0", so a tap before any reply takes the add path.
	 */
	private String iscollect = "0", Sid;
	private String intro;

	private String Coordinate, address, name;

	private TextView mNoData;
	private FrameLayout mLoading;

	private GetFunctions getFunction;

	DatabaseHandler db;

	Dialog progressDialog;

	private Toast toast;
	private int dWidth;
	private int dHeight;
	ViewSwitcher viewSwitcher;
	/**
	 * The handler is built while the activity is constructed on the main thread, so its work and
	 * the button change run there. Message 1 adds a favourite and message 2 removes one. The
	 * button image and the toast only change when SetCollect returns 1.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				int result = getFunction.SetCollect("Collect", "SetCollect", id, "企业黄页", "1");
				if (result == 1) {
					showTextToast(context, "收藏成功");
					bottom_favor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.favor_p));
				}
			} else if (msg.what == 2) {
				int result = getFunction.SetCollect("Collect", "SetCollect", id, "企业黄页", "0");
				if (result == 1) {
					showTextToast(context, "取消收藏成功");
					bottom_favor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.favor_n));
				}
			}
		}
	};

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.company_content);
		context = this;
		getFunction = new GetFunctions();
		db = new DatabaseHandler(getApplicationContext());
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		Sid = getIntent().getStringExtra("Sid");
		initViews();
		dataLoad(0);
	}

	private void initViews() {
		bottom_favor = (Button) findViewById(R.id.bottom_favor);
		bottom_favor.invalidate();
		bottom_favor.setOnClickListener(this);
		image = (MImageView) findViewById(R.id.image);
		company_phone = (RelativeLayout) findViewById(R.id.company_phone);
		company_phone.setOnClickListener(this);
		company_address = (TextView) findViewById(R.id.company_address);
		company_address.setOnClickListener(this);
		company_introduction = (RelativeLayout) findViewById(R.id.company_introduction);
		company_introduction.setOnClickListener(this);
		company_project = (TextView) findViewById(R.id.company_project);
		company_project.setOnClickListener(this);
		company_supply = (TextView) findViewById(R.id.company_supply);
		company_supply.setOnClickListener(this);
		company_recruit = (TextView) findViewById(R.id.company_recruit);
		company_recruit.setOnClickListener(this);
		company_Share = (TextView) findViewById(R.id.company_Share);
		company_Share.setOnClickListener(this);
		follow = (RelativeLayout) findViewById(R.id.follow);
		follow.setOnClickListener(this);
		// Starting empty means a phone tap before the reply arrives fails the trim-length check in
		// onClick and dials nothing.
		phonenum = "";
		Display display = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
	    DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		dWidth = dm.widthPixels;
		dHeight = dm.heightPixels;
	}

	@Override
	public void dataLoad(int... ids) {
		// Only id 0 issues a request; any other id falls to default and loads nothing.
		switch (ids[0]) {
		case 0:
			// Both branches use the same "GetDetailYellow" key, which disposeMessage matches; the
			// logged-in branch adds LoginId, UserName and UserPass from Constant.
			if (db.isLogin()) {
				loadData(new Updateone[] { new Updateone2json("GetDetailYellow", new String[][] { { "UType", "Yellow" },
						{ "MHID", Constant.MHID }, { "Method", "GetDetail" }, { "LoginId", Constant.LoginId },
						{ "UserName", Constant.UserName }, { "UserPass", Constant.UserPass }, { "Sid", Sid } }) });
			} else {
				loadData(new Updateone[] { new Updateone2json("GetDetailYellow", new String[][] { { "UType", "Yellow" },
						{ "MHID", Constant.MHID }, { "Method", "GetDetail" }, { "Sid", Sid } }) });
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Replies under other method keys, or with a null build, are ignored; an empty yellowlist
		// leaves every view and field unchanged.
		if (son.build != null && son.mgetmethod.equals("GetDetailYellow")) {
			JsonYellowList builder = (JsonYellowList) son.build;
			if (builder.yellowlist.size() > 0) {
				id = builder.yellowlist.get(0).id;
				iscollect = builder.yellowlist.get(0).iscollect;
				intro = builder.yellowlist.get(0).intro;

				// 公司图标
				if (builder.yellowlist.get(0).logo != null) {
					image.setObj(builder.yellowlist.get(0).logo);
				}
				Coordinate = builder.yellowlist.get(0).Coordinate;
				address = builder.yellowlist.get(0).address;
				name = builder.yellowlist.get(0).title;

				Toast.makeText(getApplication(), builder.yellowlist.get(0).Coordinate, Toast.LENGTH_LONG).show();

				// 公司名字
				company_name = (TextView) findViewById(R.id.company_name);
				company_name.setText(builder.yellowlist.get(0).title);

				company_cate = (TextView) findViewById(R.id.company_cate);
				// The value is appended to the text already in the layout, so that text stays in
				// front of it; the address view below is built the same way.
				company_cate.setText(company_cate.getText().toString() + builder.yellowlist.get(0).typename);

				company_phone_text = (TextView) findViewById(R.id.company_phone_text);
				company_phone_text.setText(builder.yellowlist.get(0).phone);
				// phonenum is read back from the view, so it matches exactly what is displayed.
				phonenum = company_phone_text.getText().toString();// 电话

				company_address.setText(company_address.getText().toString() + builder.yellowlist.get(0).address);

				// Any value other than "1" shows the not-favourited image.
				if (iscollect.equals("1")) {
					bottom_favor.setBackgroundDrawable(getResources().getDrawable(R.drawable.favor_p));
				} else {
					bottom_favor.setBackgroundDrawable(getResources().getDrawable(R.drawable.favor_n));
				}
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 收藏
		case R.id.bottom_favor:
			// Favouriting needs a login; otherwise a toast is shown and SignInActivity is opened.
			if (db.isLogin()) {
				// iscollect is flipped here, before the handler runs, so the next tap goes the
				// other way; a value other than "0" or "1" does nothing.
				if (iscollect.equals("0")) {
					handler.sendEmptyMessage(1);
					iscollect = "1";
				} else if (iscollect.equals("1")) {
					handler.sendEmptyMessage(2);
					iscollect = "0";
				}
			} else {
				showTextToast(this, "你还没登录呢，请先登录！");
				Intent login = new Intent(this, SignInActivity.class);
				startActivity(login);
			}
			break;
		// 公司简介
		case R.id.company_introduction:
			Intent introIntent = new Intent(this, CompanyIntroAct.class);
			introIntent.putExtra("introduction", intro);
			startActivity(introIntent);
			break;
		// 拨打电话
		case R.id.company_phone:
			// A blank or whitespace-only number skips the call; ACTION_CALL dials at once instead
			// of opening the dialer.
			if (phonenum.trim().length() != 0) {
				Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenum));
				startActivity(phoneIntent);
			}
			break;
		// 地址地图信息
		case R.id.company_address:
			Intent intent = new Intent(this, MapAct.class);
			intent.putExtra("jingweidu", Coordinate);
			intent.putExtra("address", address);
			intent.putExtra("name", name);
			startActivity(intent);
			break;
		// 公司产品栏目
		case R.id.company_project:
			Intent projectIntent = new Intent(this, CompanyCateAct.class);
			projectIntent.putExtra("Sid", Sid);
			startActivity(projectIntent);
			break;
		// 公司供应信息
		case R.id.company_supply:
			Intent supplyIntent = new Intent(this, CompanySupplyAct.class);
			supplyIntent.putExtra("Sid", Sid);
			startActivity(supplyIntent);
			break;
		// 公司招聘信息及人才栏目
		case R.id.company_recruit:
			Intent recruitIntent = new Intent(this, CompanyRecruitAct.class);
			recruitIntent.putExtra("Sid", Sid);
			startActivity(recruitIntent);
			break;
		// 转发分享
		case R.id.company_Share:
			ShareImage shareImage = new ShareImage(this);
			// The screen is captured before showShare is called, so the share sheet opens after
			// the capture.
			ShotScreen.shoot(this);
			shareImage.showShare(false, null);
			break;
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// 返回
	public void home_back(View v) {
		// home_back returns RESULT_OK with an empty intent; overridePendingTransition comes after
		// finish so the zoom animation replaces the default exit.
		Intent i = new Intent();
		setResult(Activity.RESULT_OK, i);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	// 订阅
	public void follow(View v) {

		if (db.isLogin()) {
			// A result of -1 means already subscribed and 1 means subscribed; any other number is
			// reported as a failure, and a null result shows nothing.
			String result = getFunction.SetSubscribe(id, "1");

			if (result != null) {
				if (Integer.valueOf(result) == -1) {
					showTextToast(this, "您已经订阅过！");
				} else if (Integer.valueOf(result) == 1) {
					showTextToast(this, "订阅成功！");
				} else {
					showTextToast(this, "订阅失败！");
				}
			}
		} else {
			showTextToast(this, "你还没登录呢，请先登录！");
			Intent login = new Intent(this, SignInActivity.class);
			startActivity(login);
		}

	}

	/**
	 * One Toast is reused, so a new message replaces the shown text instead of queuing another
	 * toast; the context is only used when the first one is created.
	 */
	private void showTextToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}

		toast.show();
	}

}
