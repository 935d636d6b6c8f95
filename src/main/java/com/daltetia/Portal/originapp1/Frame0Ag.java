/*
 * Hosts five child activities behind a radio-button toolbar, plus a category panel that slides in
 * from the right edge. Drags from several views go through doScrolling. It moves the main layer
 * (left) and the panel (right) together by their left margins. On release, AsynMove animates them
 * fully open or closed. Category names and ids come from the server through dataLoad and
 * disposeMessage and are kept in two parallel arrays. A picked row is sent to the handler
 * registered in Frame.HANDLES for the current tab. Margins only make sense after getMAX_WIDTH's
 * first pre-draw pass, because window_width and MAX_WIDTH start at zero.
 */
package com.daltetia.Portal.originapp1;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout.LayoutParams;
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
import com.daltetia.Portal.originapp1.widget.MyLinearLayout;
import com.daltetia.Portal.originapp1.widget.MyLinearLayout.OnScrollListener;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.HashMap;

public class Frame0Ag extends MActivityGroup implements OnTouchListener,
		OnGestureListener {
	/**
	 * Time of the previous back press; zero means none yet, so the first press always shows the
	 * toast.
	 */
	long timestart = 0;
	long timeend = 0;
	MyLinearLayout mylayout;

	private RadioGroup mToolBar;
	private LinearLayout left;// 视图中最左端
	private LinearLayout right;// 视图中最右端
	private int window_width;// 屏幕宽度
	private boolean hasMeasured = false;// 判断是否已经赋值过
	/**
	 * Set from the panel's measured width, and it is the most negative left margin the main layer
	 * may reach.
	 */
	private int MAX_WIDTH = 0;// 右侧可滑出部分的宽度
	private GestureDetector mGestureDetector;
	/**
	 * Sum of drag distances since onDown reset it; mianzi's doLoosen also reads it to decide
	 * whether to open.
	 */
	private float mScrollX;
	private ListView lv_set;
	private AMLayout layout;
	private ImageView choose;// 列表索引图片
	/**
	 * True only while a drag sits between the two clamps, so ACTION_UP snaps only an unfinished
	 * drag.
	 */
	private boolean isScrolling = false;
	/**
	 * The slide animation moves SPEED pixels every sleep_time milliseconds.
	 */
	private static final int sleep_time = 5;
	private static final int SPEED = 30;
	MyLinearLayout mianzi;
	TextView title;
	private String TAG = "jj";
	/**
	 * Chooses which handler gets list picks and whether dragging is allowed.
	 */
	private String gowhere = "IndustryNewAct";// 当前所在的页面
	/**
	 * Indexed by list position, in step with feileiids.
	 */
	private String[] data = null;
	private String[] feileiids = null;
	private View view = null;

	public void initView() {
		title = (TextView) findViewById(R.id.title);
		mylayout = (MyLinearLayout) findViewById(R.id.mylaout);
		left = (LinearLayout) findViewById(R.id.layout_left);
		right = (LinearLayout) findViewById(R.id.layout_right);

		choose = (ImageView) findViewById(R.id.img_top_list);
		lv_set = (ListView) findViewById(R.id.list_set);
		mianzi = (MyLinearLayout) findViewById(R.id.mianzi);
		mToolBar = (RadioGroup) findViewById(R.frame.toolbar);
		layout = (AMLayout) findViewById(R.frame.content);
		lv_set.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A pick always closes the panel, because a positive step moves margins back
				// toward zero.
				new AsynMove().execute(SPEED);
				// Picks reach a handler only on the news tab (message 0) or the exhibition tab
				// (message 100), and only if that activity has a registered handler; on other tabs
				// the panel just closes.
				if (Frame.HANDLES.get("IndustryNewAct") != null
						&& Frame.HANDLES.get("IndustryNewAct").size() > 0
						&& gowhere.equals("IndustryNewAct")) {
					title.setText(data[position]);
					String[] nameaddid = { data[position], feileiids[position] };
					((MHandler) Frame.HANDLES.get("IndustryNewAct").get(0)).sent(0,
							nameaddid);// 主页
				}
				if (Frame.HANDLES.get("HomeExhibition1Activity") != null
						&& Frame.HANDLES.get("HomeExhibition1Activity").size() > 0
						&& gowhere.equals("HomeExhibition1Activity")) {
					title.setText(data[position]);
					String[] nameaddid = { data[position], feileiids[position] };
					((MHandler) Frame.HANDLES.get("HomeExhibition1Activity").get(0))
							.sent(100, nameaddid);// 展会
				}

			}
		});
		mylayout.setOnScrollListener(new OnScrollListener() {

			@Override
			public void doScroll(float mScrollX) {
				doScrolling(mScrollX);

			}

			@Override
			public void doLoosen() {
				LayoutParams clp = (LayoutParams) left.getLayoutParams();
				// Opens when more than half the screen width has slid; with width 720, margin -400
				// is below -360, so it opens.
				if (clp.leftMargin < -window_width / 2) {

					new AsynMove().execute(-SPEED);

				} else {
					new AsynMove().execute(SPEED);
				}

			}
		});
		mianzi.setOnScrollListener(new OnScrollListener() {

			@Override
			public void doScroll(float mScrollX) {
				doScrolling(mScrollX);
			}

			@Override
			public void doLoosen() {
				LayoutParams clp = (LayoutParams) left.getLayoutParams();
				// Opens only if the summed drag exceeds 40 px while the panel is partly out, and
				// resets the sum so the next release starts from zero.
				if (Frame0Ag.this.mScrollX > 40 && clp.leftMargin < 0) {
					new AsynMove().execute(-SPEED);
					Frame0Ag.this.mScrollX = 0;

				} else {
					new AsynMove().execute(SPEED);
				}
			}
		});
		choose.setOnTouchListener(this);
		left.setOnTouchListener(this);
		right.setOnTouchListener(this);
		// Long press is off so a held finger keeps producing onScroll instead of ending in
		// onLongPress.
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);
		// Sizes are read in a pre-draw callback because views have no width before layout.
		getMAX_WIDTH();
	}

	public void initData() {
		setContentLayout(layout);
		Intent intent = new Intent(this, IndustryNewAct.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Each child is registered under a toolbar button id, which setCurrent uses to switch.
		addChild(R.frame.index, "test1", intent);
		intent = new Intent(this, HomeExhibition1Activity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		addChild(R.frame.greatewall, "test2", intent);

		intent = new Intent(this, PictrueCollectAct.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		addChild(R.frame.greatewall1, "test3", intent);

		intent = new Intent(this, SecondClassAct.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		addChild(R.frame.smart, "test4", intent);

		intent = new Intent(this, MoreActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		addChild(R.frame.hotel, "test0", intent);

		// Shows the child for whichever button the layout checks at start.
		int nowCheckedRadioId = mToolBar.getCheckedRadioButtonId();
		setCurrent(nowCheckedRadioId);

		mToolBar.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				setCurrent(checkedId);
				if (checkedId == R.frame.index) {

					gowhere = "IndustryNewAct";
					title.setText(F.title1);
					choose.setVisibility(View.VISIBLE);
					// Only the news and exhibition tabs reload categories and show the list icon.
					// On the album tab the icon is hidden, but doScrolling still lets the panel be
					// dragged.
					dataLoad(0);

				} else if (checkedId == R.frame.greatewall) {

					gowhere = "HomeExhibition1Activity";
					title.setText(F.title2);
					dataLoad(10);
					choose.setVisibility(View.VISIBLE);

				} else if (checkedId == R.frame.greatewall1) {
					gowhere = "PictrueCollectAct";
					title.setText("企业图集");
					choose.setVisibility(View.INVISIBLE);

				} else if (checkedId == R.frame.smart) {
					gowhere = "SecondClassAct";
					title.setText("产品管理");
					choose.setVisibility(View.INVISIBLE);

				} else if (checkedId == R.frame.hotel) {
					gowhere = "MoreActivity";
					title.setText("更多");
					choose.setVisibility(View.INVISIBLE);

				}
			}
		});

		setMenuType(1);

		// Copies a stored login into the static Constant fields so other screens can read it.
		DatabaseHandler db = new DatabaseHandler(this);

		/**
		 * Check if user already logged in or not
		 * */
		if (db.isLogin()) {

			HashMap<String, String> user = db.getUserDetails();

			Constant.UserName = user.get("name");
			Constant.UserPass = user.get("pass");
			Constant.LoginId = user.get("LoginId");
		}
	}

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frame0);
		super.setId("Frame0Ag");
		initView();
		initData();
		Frame.UpdateSelf(this, false);
		// Loads news categories for the default tab; a later tab change reloads them.
		dataLoad(0);
	}

	@Override
	public void dataLoad(int... ids) {
		// ids[0] picks the request and any other value sends nothing; the method name given to
		// Updateone2json returns as msg.mgetmethod in disposeMessage.
		switch (ids[0]) {
		case 0:
			loadData(new Updateone[] { new Updateone2json("FeiLei", new String[][] {
					{ "UType", "News" }, { "MHID", Constant.MHID },
					{ "Method", "GetNewType" } }) });
			break;
		case 1:
			loadData(new Updateone[] { new Updateone2json("GetYellowType", new String[][] {
					{ "UType", "Yellow" }, { "MHID", Constant.MHID },
					{ "Method", "GetYellowType" } }) });
			break;
		case 10:
			loadData(new Updateone[] { new Updateone2json("GetShowType", new String[][] {
					{ "UType", "Show" }, { "MHID", Constant.MHID },
					{ "Method", "GetShowType" } }) });
			break;

		}
	}

	@Override
	public void disposeMessage(Son msg) throws Exception {
		JsonRoot build2;

		// Replies are routed by method name; a reply with no parsed body is ignored.
		if (msg.build != null && msg.mgetmethod.equals("FeiLei")) {
			build2 = (JsonRoot) msg.build;

			// Slot 0 holds "全部" with id "0", and server types shift up by one so a list
			// position indexes both arrays directly. With 3 types, both arrays get length 4.
			// New arrays are made on every reply, so an empty one leaves only "全部".
			data = new String[build2.tickets.size() + 1];
			feileiids = new String[build2.tickets.size() + 1];
			feileiids[0] = "0";
			data[0] = "全部";
			for (int i = 0; i < build2.tickets.size(); i++) {
				feileiids[i + 1] = build2.tickets.get(i).id;
				data[i + 1] = build2.tickets.get(i).typename;
			}

			lv_set.setAdapter(new ArrayAdapter<String>(this, R.layout.item,
					R.id.tv_item, data));
		}
		// Same fill as above, so the list shows whichever category reply arrived last.
		if (msg.build != null && msg.mgetmethod.equals("GetShowType")) {
			build2 = (JsonRoot) msg.build;

			data = new String[build2.tickets.size() + 1];
			feileiids = new String[build2.tickets.size() + 1];
			feileiids[0] = "0";
			data[0] = "全部";
			for (int i = 0; i < build2.tickets.size(); i++) {
				feileiids[i + 1] = build2.tickets.get(i).id;
				data[i + 1] = build2.tickets.get(i).typename;
			}

			lv_set.setAdapter(new ArrayAdapter<String>(this, R.layout.item,
					R.id.tv_item, data));
		}
		if (msg.build != null && msg.mgetmethod.equals("GetYellowType")) {
			build2 = (JsonRoot) msg.build;

			data = new String[build2.tickets.size() + 1];
			feileiids = new String[build2.tickets.size() + 1];
			feileiids[0] = "0";
			data[0] = "全部";
			for (int i = 0; i < build2.tickets.size(); i++) {
				feileiids[i + 1] = build2.tickets.get(i).id;
				data[i + 1] = build2.tickets.get(i).typename;
			}

			lv_set.setAdapter(new ArrayAdapter<String>(this, R.layout.item,
					R.id.tv_item, data));
		}
	}

	/**
	 * Keeps the panel's margin at window_width plus the main layer's margin so both stay side by
	 * side; with width 720 and margin -100 the panel starts at 620.
	 */
	void doScrolling(float distanceX) {// 滑动

		if (!gowhere.equals("SecondClassAct")
				&& !gowhere.equals("MoreActivity")) {// 判断是否在此种页面
			isScrolling = true;
			mScrollX += distanceX;

			LayoutParams leftParams = (LayoutParams) left.getLayoutParams();
			LayoutParams rightParams = (LayoutParams) right.getLayoutParams();

			// Subtracts the running sum, not just this step, and a positive sum pushes the main
			// layer left to open the panel.
			leftParams.leftMargin = (int) (leftParams.leftMargin - mScrollX);
			rightParams.leftMargin = window_width + leftParams.leftMargin;

			// Clamps to fully closed (0) or fully open (-MAX_WIDTH) and clears isScrolling, since
			// no snap is needed.
			if (leftParams.leftMargin >= 0) {// left到头
				isScrolling = false;
				leftParams.leftMargin = 0;
				rightParams.leftMargin = window_width;
			} else if (leftParams.leftMargin <= -MAX_WIDTH) {// right到头
				isScrolling = false;
				leftParams.leftMargin = -MAX_WIDTH;
				rightParams.leftMargin = window_width - MAX_WIDTH;
			}
			left.setLayoutParams(leftParams);
			right.setLayoutParams(rightParams);

		}

	}

	/**
	 * The listener stays attached, but hasMeasured lets its body run once. Returning true lets the
	 * frame draw.
	 */
	void getMAX_WIDTH() {

		ViewTreeObserver vto = left.getViewTreeObserver();
		vto.addOnPreDrawListener(new OnPreDrawListener() {
			public boolean onPreDraw() {
				if (!hasMeasured) {

					window_width = getWindowManager().getDefaultDisplay()
							.getWidth();

					MAX_WIDTH = right.getWidth();

					LayoutParams leftParams = (LayoutParams) left
							.getLayoutParams();// 中间层
					LayoutParams rightParams = (LayoutParams) right
							.getLayoutParams();// 最后一层
					ViewGroup.LayoutParams mylayoutParams = mylayout
							.getLayoutParams();// 整体layout

					// The main layer is stretched to the full screen, and the panel is parked just
					// past the right edge.
					leftParams.width = window_width;
					left.setLayoutParams(leftParams);

					rightParams.leftMargin = window_width;
					right.setLayoutParams(rightParams);

					// The drag-catching layout is given the panel's width.
					mylayoutParams.width = MAX_WIDTH;
					mylayout.setLayoutParams(mylayoutParams);

					hasMeasured = true;
				}

				return true;
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Gesture callbacks do not carry the view, so onSingleTapUp reads it from here.
		this.view = v;
		if (MotionEvent.ACTION_UP == event.getAction() && isScrolling == true) {

			LayoutParams clp = (LayoutParams) left.getLayoutParams();
			if (clp.leftMargin < -window_width / 2) {
				new AsynMove().execute(-SPEED);
			} else {

				new AsynMove().execute(SPEED);
			}
		}

		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Highlights the list row under the finger, then resets the drag state for the new
		// gesture.
		final int position = lv_set.pointToPosition((int) e.getX(),
				(int) e.getY());
		if (position != AdapterView.INVALID_POSITION) {
			View itemView = lv_set.getChildAt(position
					- lv_set.getFirstVisiblePosition());
			if (itemView != null)
				itemView.setPressed(true);
		}

		mScrollX = 0;
		isScrolling = false;
		// Returning true makes onTouch claim ACTION_DOWN, so the view keeps getting this gesture's
		// later events.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		// The list icon toggles: closed (margin 0 or more) opens and scrolls the list to the top,
		// otherwise it closes. A tap on the main layer only closes.
		if (view != null && view == choose) {
			// 处理列表设置点击事件
			LayoutParams clp = (LayoutParams) left.getLayoutParams();
			if (clp.leftMargin >= 0) {
				new AsynMove().execute(-SPEED);
				lv_set.setSelection(0);
			} else {
				new AsynMove().execute(SPEED);

			}
		} else if (view != null && view == left) {
			LayoutParams clp = (LayoutParams) left.getLayoutParams();
			if (clp.leftMargin < 0) {
				new AsynMove().execute(SPEED);
			}
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent m1, MotionEvent m2, float distanceX,
			float distanceY) {

		// A finger moving left gives a positive distance, which opens the panel.
		doScrolling(distanceX);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	// 滑动类
	class AsynMove extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			// Steps are the panel width divided by the step, rounded up, from either start point;
			// the clamps absorb extra steps. Width 240 gives 8 steps, and 250 gives 9.
			int times;
			if (MAX_WIDTH % Math.abs(params[0]) == 0)
				times = MAX_WIDTH / Math.abs(params[0]);
			else
				times = MAX_WIDTH / Math.abs(params[0]) + 1;
			for (int i = 0; i < times; i++) {
				// Each step runs onProgressUpdate on the UI thread, where layout params may be
				// changed.
				publishProgress(params[0]);
				try {
					Thread.sleep(sleep_time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			LayoutParams clp = (LayoutParams) left.getLayoutParams();
			LayoutParams crp = (LayoutParams) right.getLayoutParams();

			// A positive step closes, clamped at 0 and window_width; a negative step opens,
			// clamped at -MAX_WIDTH and window_width minus MAX_WIDTH.
			if (values[0] > 0) {
				clp.leftMargin = Math.min(clp.leftMargin + values[0], 0);

				crp.leftMargin = Math.min(crp.leftMargin + values[0],
						window_width);
			} else {
				clp.leftMargin = Math.max(clp.leftMargin + values[0],
						-MAX_WIDTH);

				crp.leftMargin = Math.max(crp.leftMargin + values[0],
						window_width - MAX_WIDTH);
			}
			right.setLayoutParams(crp);
			left.setLayoutParams(clp);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			timeend = System.currentTimeMillis();
			// Exit needs a second back press within 2000 ms of the one before; presses at 1000 and
			// 2500 finish, while 1000 and 3500 show the toast again.
			if (timestart == 0 || (!(timeend - timestart <= 2000))) {
				Toast.makeText(getApplication(), "再次点击返回键退出程序",
						Toast.LENGTH_LONG).show();

			} else {
				finish();
			}

			// Each press becomes the new reference, so the window is measured from the most recent
			// press.
			timestart = timeend;
		} else {
			// Keys other than back keep their normal handling.
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

}
