/*
 * Hosts five child activities under a bottom radio toolbar, plus a sliding category list that
 * passes the chosen category to the current child. Checking a tab shows its child, sets the title
 * and sets gowhere, which names the child that gets list picks. The first two tabs request
 * category types from the server, and disposeMessage rebuilds the parallel data and feileiids
 * arrays from the reply and rebinds the list. Tapping the choose icon animates the left layout's
 * margin between 0 and -MAX_WIDTH, a width measured once before the first draw. Pressing back
 * twice within two seconds finishes the activity.
 */
package com.daltetia.Portal.originapp1;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.F;

import com.mdx.mobile.Frame;
import com.mdx.mobile.activity.MActivityGroup;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.MHandler;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.AMLayout;
import com.daltetia.Portal.originapp1.Json.JsonRoot;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.HashMap;

public class Frame1Ag extends MActivityGroup implements View.OnTouchListener {
	private ImageView choose;
	private AMLayout layout;
	private RadioGroup mToolBar;
	/**
	 * Time of the previous back press; 0 means there has been none yet, so the first press can
	 * never exit.
	 */
	long timestart = 0;
	long timeend = 0;
	LinearLayout left;
	private LinearLayout right;
	private ListView lv_set;
	private GestureDetector mGestureDetector;
	private float mScrollX;

	private boolean hasMeasured = false;
	private int MAX_WIDTH = 0; // 可滑动LEFT最大值
	private boolean isScrolling = false; // 手势运动过程
	private static final int SPEED = 30; // 每次移动步长
	private String TAG = "jj";
	private int window_width;
	TextView title;
	/**
	 * Starts as IndustryNewAct so that it matches the type 0 request made in create.
	 */
	private String gowhere = "IndustryNewAct";
	/**
	 * data and feileiids are parallel: list row i shows data[i], and its id is feileiids[i].
	 */
	private String[] data = null;
	private String[] feileiids = null;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frame1);
		setId("Frame1Ag");
		initView();
		initData();

		// Fills the list with news types so it matches the starting value of gowhere.
		dataLoad(new int[] { 0 });
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void initView() {
		title = (TextView) findViewById(R.id.title);
		left = (LinearLayout) findViewById(R.id.layout_left);
		right = (LinearLayout) findViewById(R.id.layout_right);
		choose = (ImageView) findViewById(R.id.img_top_list);
		lv_set = (ListView) findViewById(R.id.list_set);
		mToolBar = (RadioGroup) findViewById(R.frame.toolbar);
		layout = (AMLayout) findViewById(R.frame.content);
		lv_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any pick first starts a positive-step slide, which moves the margin back toward
				// 0.
				new AsynMove().execute(SPEED);
				// Only the branch whose name equals gowhere can run, and only if a handler list is
				// registered under that name; the message goes to the list's first handler.
				if (Frame.HANDLES.get("HomeBusiness1Activity") != null
						&& Frame.HANDLES.get("HomeBusiness1Activity").size() > 0
						&& gowhere.equals("HomeBusiness1Activity")) {
					// Sends only the name, with code 0, because this tab's list is the fixed three
					// rows set in the toolbar listener.
					title.setText(data[position]);
					{
						((MHandler) Frame.HANDLES.get("HomeBusiness1Activity").get(0))
								.sent(0, data[position]);
					}
				}
				if (Frame.HANDLES.get("IndustryNewAct") != null
						&& Frame.HANDLES.get("IndustryNewAct").size() > 0
						&& gowhere.equals("IndustryNewAct")) {
					title.setText(data[position]);
					{
						// The news child gets {name, id} with code 0; the company child below gets
						// the same pair with code 100.
						String[] nameaddid = { data[position],
								feileiids[position] };
						((MHandler) Frame.HANDLES.get("IndustryNewAct").get(0))
								.sent(0, nameaddid);
					}
				}
				if (Frame.HANDLES.get("HomeCompanyActivity") != null
						&& Frame.HANDLES.get("HomeCompanyActivity").size() > 0
						&& gowhere.equals("HomeCompanyActivity")) {
					title.setText(data[position]);
					{
						String[] nameaddid = { data[position],
								feileiids[position] };
						((MHandler) Frame.HANDLES.get("HomeCompanyActivity").get(0))
								.sent(100, nameaddid);
					}
				}
			}
		});
		choose.setOnTouchListener(this);

		// Must run after left and right are found, because the listener reads both of them.
		getMAX_WIDTH();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void initData() {
		// The content layout is set before addChild so the children have a container.
		setContentLayout(layout);

		Intent intent = new Intent(this, IndustryNewAct.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Each child is keyed by its toolbar radio id, so setCurrent(checkedId) can show it.
		addChild(R.frame.index, "test1", intent);

		intent = new Intent(this, HomeCompanyActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		addChild(R.frame.greatewall, "test2", intent);

		intent = new Intent(this, HomeBusiness1Activity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		addChild(R.frame.greatewall1, "test3", intent);

		intent = new Intent(this, HomeProductActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		addChild(R.frame.smart, "test4", intent);

		intent = new Intent(this, MoreActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		addChild(R.frame.hotel, "test0", intent);

		// The listener is attached after this point and does not fire for the state already in the
		// layout, so that child is shown here by hand.
		int nowCheckedRadioId = mToolBar.getCheckedRadioButtonId();
		setCurrent(nowCheckedRadioId);
		mToolBar
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						setCurrent(checkedId);
						if (checkedId == R.frame.index) {
							gowhere = "IndustryNewAct";
							title.setText(F.title1);
							choose.setVisibility(View.VISIBLE);
							dataLoad(new int[] { 0 });
						} else if (checkedId == R.frame.greatewall) {
							gowhere = "HomeCompanyActivity";
							title.setText(F.title2);
							dataLoad(new int[] { 1 });
							choose.setVisibility(View.VISIBLE);
						} else if (checkedId == R.frame.greatewall1) {
							gowhere = "HomeBusiness1Activity";
							title.setText(F.title3);
							// This tab makes no server request; feileiids is not rebuilt here.
							data = new String[] { "全部", "供应", "求购" };
							choose.setVisibility(View.VISIBLE);
							lv_set.setAdapter(new ArrayAdapter<String>(
									Frame1Ag.this, R.layout.item, R.id.tv_item,
									data));
						} else if (checkedId == R.frame.smart) {
							// The last two tabs hide the list icon and leave gowhere unchanged.
							title.setText("产品管理");
							choose.setVisibility(View.INVISIBLE);
						} else if (checkedId == R.frame.hotel) {
							title.setText("更多");
							choose.setVisibility(View.INVISIBLE);
						}
					}

				});

		setMenuType(1);
		// If a saved login exists, its name, password and id are copied into Constant.
		DatabaseHandler db = new DatabaseHandler(this);
		if (db.isLogin()) {
			HashMap<String, String> user = db.getUserDetails();
			Constant.UserName = user.get("name");
			Constant.UserPass = user.get("pass");
			Constant.LoginId = user.get("LoginId");
		}
	}

	@Override
	public void dataLoad(int[] loadTypes) {
		// Only loadTypes[0] is read; values other than 0 and 1 do nothing.
		switch (loadTypes[0]) {
		case 0:
			// The first argument, "FeiLei", is the name disposeMessage compares with
			// son.mgetmethod to route the reply.
			loadData(new Updateone[] { new Updateone2json(
					"FeiLei",
					new String[][] { { "UType", "News" },
							{ "MHID", Constant.MHID },
							{ "Method", "GetNewType" } }) });
			break;
		case 1:
			loadData(new Updateone[] { new Updateone2json(
					"GetYellowType",
					new String[][] { { "UType", "Yellow" },
							{ "MHID", Constant.MHID },
							{ "Method", "GetYellowType" } }) });
			break;
		default:
			break;
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// The list gets a leading "全部" row, so the arrays are one longer than the result. For
		// example, 3 types give length 4, with "全部" and id "0" at index 0. The arrays are
		// reallocated on every reply, so an empty one leaves only "全部".
		if (son.build != null && son.mgetmethod.equals("FeiLei")) {
			JsonRoot builder = (JsonRoot) son.build;
			data = new String[builder.tickets.size() + 1];
			feileiids = new String[builder.tickets.size() + 1];
			feileiids[0] = "0";
			data[0] = "全部";
			for (int i = 0; i < builder.tickets.size(); i++) {
				feileiids[i + 1] = builder.tickets.get(i).id;
				data[i + 1] = builder.tickets.get(i).typename;
			}
			lv_set.setAdapter(new ArrayAdapter<String>(Frame1Ag.this,
					R.layout.item, R.id.tv_item, data));
		}
		if (son.build != null && son.mgetmethod.equals("GetYellowType")) {
			JsonRoot builder = (JsonRoot) son.build;
			data = new String[builder.tickets.size() + 1];
			feileiids = new String[builder.tickets.size() + 1];
			// Unlike the news list, the 全部 row of the yellow-type list has an empty id.
			feileiids[0] = "";
			data[0] = "全部";
			for (int i = 0; i < builder.tickets.size(); i++) {
				feileiids[i + 1] = builder.tickets.get(i).id;
				data[i + 1] = builder.tickets.get(i).typename;
			}
			lv_set.setAdapter(new ArrayAdapter<String>(Frame1Ag.this,
					R.layout.item, R.id.tv_item, data));
		}
	}

	/**
	 * 获取初始化参数
	 */
	void getMAX_WIDTH() {
		// 获取控件宽度必须等到该布局被绘制之后,
		// 而onCreate和onResume方法中是无法获取宽度的,因为此时该空间还未被绘制
		ViewTreeObserver vto = left.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// hasMeasured limits this work to the first pre-draw. The listener stays
				// registered and returns true, so each draw still goes ahead.
				if (!hasMeasured) {
					window_width = getWindowManager().getDefaultDisplay()
							.getWidth();
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) left
							.getLayoutParams();
					// left is stretched to the full window width, and MAX_WIDTH becomes the width
					// of right: the full distance that left slides.
					params.width = window_width;
					left.setLayoutParams(params);
					MAX_WIDTH = right.getWidth();
					Log.v(TAG, "MAX_WIDTH=" + MAX_WIDTH + "width="
							+ window_width);
					hasMeasured = true;
				}

				return true;
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.equals(choose) && event.getAction() == MotionEvent.ACTION_UP) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) left
					.getLayoutParams();
			// A tap opens the closed panel and closes an open one.
			if (params.leftMargin >= 0) {
				new AsynMove().execute(-SPEED);
			} else {
				new AsynMove().execute(SPEED);
			}

		}

		// Consumes every touch on the icon, but only ACTION_UP starts a slide.
		return true;
	}

	class AsynMove extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			int times;
			// Example: with MAX_WIDTH 250 and step 30, 250 % 30 = 10, so there are 9 steps (270
			// px). The clamp in onProgressUpdate stops the margin at the exact bound.
			if (MAX_WIDTH % Math.abs(params[0]) == 0) // 整除
				times = MAX_WIDTH / Math.abs(params[0]); // 中间过程的滚动次数
			else
				times = MAX_WIDTH / Math.abs(params[0]) + 1; // 不整除，中间过程的滚动次数+1
			for (int i = 0; i < times; i++) {
				// Each step is applied in onProgressUpdate on the UI thread, with a sleep of
				// |step| ms between steps (30 ms here).
				publishProgress(params[0]);
				try {
					Thread.sleep(Math.abs(params[0]));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) left
					.getLayoutParams();
			// 当前左边的宽度+每次的步长
			if (values[0] > 0) {
				// Positive steps raise the margin but never past 0; negative steps lower it but
				// never past -MAX_WIDTH.
				params.leftMargin = Math.min(params.leftMargin + values[0], 0);
			} else {
				params.leftMargin = Math.max(params.leftMargin + values[0],
						-MAX_WIDTH);

			}
			left.setLayoutParams(params);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			timeend = System.currentTimeMillis();
			// Example: a press at 1000 ms shows the toast, and a second press at 2500 ms finishes.
			// A press after more than 2000 ms shows the toast again and restarts the window.
			if (timestart != 0 && timeend - timestart <= 2000) {
				finish();
			} else {
				Toast.makeText(getApplication(), "再次点击返回键退出程序",
						Toast.LENGTH_LONG).show();
			}

			timestart = timeend;
			break;
		default:
			// Keys other than back are passed to the superclass, and its result is returned.
			b = super.onKeyDown(keyCode, event);
		}

		return b;
	}
}
