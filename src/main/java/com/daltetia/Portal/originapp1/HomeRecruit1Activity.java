/*
 * Shows a paged list of recruitment posts, filtered by a category picked from a side list that
 * slides open and shut. On create, one request fetches the categories and the paged list fetches
 * its first page. dataLoad builds both requests, and disposeMessage handles both replies, telling
 * them apart by method name. Picking a category sets typeid and reloads the list. The slide works
 * by changing the left margin of left: margin 0 is closed, and -MAX_WIDTH is fully open.
 */
package com.daltetia.Portal.originapp1;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PageListView.PageRun;
import com.mdx.mobile.widget.PullReloadView;
import com.mdx.mobile.widget.PullReloadView.OnRefreshListener;
import com.daltetia.Portal.originapp1.Json.JsonRoot;
import com.daltetia.Portal.originapp1.Json.JsonZhaoPingList;
import com.daltetia.Portal.originapp1.adapter.ZhaopingListAdapter;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.widget.FootLoadingShow;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class HomeRecruit1Activity extends MActivity implements OnTouchListener,
		OnGestureListener {
	LinearLayout left;
	LinearLayout right;
	private GestureDetector mGestureDetector;
	ListView lv_set;
	/**
	 * Running sum of horizontal scroll distance since the last down event; onDown resets it to 0.
	 */
	private float mScrollX;
	/**
	 * Used both as the pixels moved per animation step and as the milliseconds slept between
	 * steps.
	 */
	private static final int SPEED = 30;
	PullReloadView prv;
	private PageListView mlistview;
	private int window_width;
	private boolean hasMeasured = false;
	/**
	 * Measured width of right, and so the furthest the left margin can go negative; it stays 0
	 * until the first pre-draw pass.
	 */
	private int MAX_WIDTH = 0;
	private boolean isScrolling = false;
	private String TAG = "jj";
	/**
	 * Category labels, paired by index with feileiids; index 0 is always the "all" entry with id
	 * "0".
	 */
	private String[] data = { "全部" };
	String mhid = "";
	String typeid = "0";
	/**
	 * Page index sent in the next list request; the page callback sets it before each request.
	 */
	private int mPage = 1;
	String pagesize = "10";
	String method = "";
	private String[] feileiids = { "0" };
	ImageView back;
	TextView title;
	ImageView choose;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.homebusiness2);
		initview();
		prv.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				mlistview.reload();
			}
		});

		// The paged list calls this with the page it wants, so each page request is built from the
		// current typeid and this page number.
		mlistview.setLoadData(new PageRun() {
			@Override
			public void run(int page) {
				mPage = page;
				dataLoad(new int[] { 1 });

			}
		});
		mlistview.setLoadView(new FootLoadingShow(this));
		mlistview.start(1);

		// The category list is fetched separately from the posts.
		dataLoad(new int[] { 0 });
	}

	public void initview() {
		title = (TextView) findViewById(R.id.title);
		prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
		mlistview = (PageListView) findViewById(R.defaults.list);
		back = (ImageView) findViewById(R.id.back);
		choose = (ImageView) findViewById(R.id.choose);
		left = (LinearLayout) findViewById(R.id.layout_left);
		right = (LinearLayout) findViewById(R.id.layout_right);
		lv_set = (ListView) findViewById(R.id.lv_set);
		lv_set.setAdapter(new ArrayAdapter<String>(this, R.layout.item,
				R.id.tv_item, data));
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				HomeRecruit1Activity.this.finish();
			}
		});
		lv_set.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				new AsynMove().execute(SPEED);
				title.setText(data[position]);
				// typeid must be set before reload so that the reloaded pages are filtered by the
				// new category.
				typeid = feileiids[position];
				mlistview.reload();
			}
		});
		choose.setOnTouchListener(this);
		// 手势监听，此处使用了Android帮我们提供好的GestureDetector
		mGestureDetector = new GestureDetector(this);
		// 关闭长按事件
		mGestureDetector.setIsLongpressEnabled(false);
		getMAX_WIDTH();
	}

	@Override
	public void dataLoad(int[] ids) {
		// ids[0] selects the request: 0 fetches the categories, 1 fetches one page of posts.
		switch (ids[0]) {
		case 0:
			loadData(new Updateone[] { new Updateone2json("GetRecruitType",
					new String[][] { { "UType", "Recruit" },
							{ "MHID", Constant.MHID },
							{ "Method", "GetRecruitType" } }) });
			break;
		case 1:
			loadData(new Updateone[] { new Updateone2json("GetRecruitByType",
					new String[][] { { "UType", "Recruit" },
							{ "MHID", Constant.MHID },
							{ "Method", "GetRecruitByType" },
							{ "TypeId", typeid }, { "pagesize", pagesize },
							{ "pageindex", mPage + "" } }) });
			break;
		default:
			break;
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {

		// Replies are matched by the method name they were requested under.
		if (son.build != null && son.mgetmethod.equals("GetRecruitType")) {
			JsonRoot builder = (JsonRoot) son.build;
			// The arrays get one extra slot for the fixed "all" entry; with no categories they
			// keep their current size and only slot 0 is rewritten.
			if (builder.tickets.size() > 0 || feileiids == null) {
				data = new String[builder.tickets.size() + 1];
				feileiids = new String[builder.tickets.size() + 1];

			}
			feileiids[0] = "0";
			data[0] = "全部";
			for (int i = 0; i < builder.tickets.size(); i++) {
				feileiids[i + 1] = builder.tickets.get(i).id;
				data[i + 1] = builder.tickets.get(i).typename;
			}
			lv_set.setAdapter(new ArrayAdapter<String>(this, R.layout.item,
					R.id.tv_item, data));
		}
		if (son.build != null && son.mgetmethod.equals("GetRecruitByType")) {
			JsonZhaoPingList builder = (JsonZhaoPingList) son.build;
			if (builder.newslist.size() > 0) {

				// Each page that has items is appended to the list as its own adapter.
				ZhaopingListAdapter adapter = new ZhaopingListAdapter(this,builder.newslist);
				mlistview.addData(adapter);
			}

			// A page shorter than 10 items, which is the requested pagesize, marks the last page,
			// so no further pages are requested.
			if (builder.newslist.size() < 10) {
				mlistview.endPage();
			}
		}

		// Runs after either reply, ending the pull-to-refresh state.
		prv.refreshComplete();
	}

	void getMAX_WIDTH() {
		ViewTreeObserver vto = left.getViewTreeObserver();
		vto.addOnPreDrawListener(new OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// This listener stays registered and fires before every draw, so the flag limits
				// the measuring to the first pass.
				if (!hasMeasured) {
					// 获取屏幕宽度
					window_width = getWindowManager().getDefaultDisplay()
							.getWidth();

					// 设置宽度
					LayoutParams l = (LayoutParams) left.getLayoutParams();
					// Left is stretched to the full window width, so a negative margin uncovers
					// right by up to MAX_WIDTH.
					l.width = window_width;
					left.setLayoutParams(l);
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
	public boolean onTouch(View arg0, MotionEvent event) {
		// After a drag, the panel settles on whichever side of half the
		// window width the margin lies.
		if (MotionEvent.ACTION_UP == event.getAction() && isScrolling) {
			LayoutParams l = (LayoutParams) left.getLayoutParams();
			if (l.leftMargin < -window_width / 2) {
				new AsynMove().execute(-SPEED);
			} else {
				new AsynMove().execute(SPEED);
			}

		}
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		mScrollX = 0;
		isScrolling = false;
		return true;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		LayoutParams l = (LayoutParams) left.getLayoutParams();
		// A tap toggles the panel: from closed (margin 0) it slides open, otherwise it slides
		// closed.
		if (l.leftMargin >= 0) {
			new AsynMove().execute(-SPEED);
		} else {
			new AsynMove().execute(SPEED);
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		isScrolling = true;
		mScrollX += distanceX;
		LayoutParams l = (LayoutParams) left.getLayoutParams();
		// The accumulated sum, not this event's distance, is subtracted each time, so the drag
		// speeds up as it continues. For example, two moves of 5 px shift the margin by 5 and then
		// by 10.
		l.leftMargin = (int) (l.leftMargin - mScrollX);
		// The margin is clamped to [-MAX_WIDTH, 0]; hitting either end clears isScrolling, so
		// lifting the finger there does not trigger the snap in onTouch.
		if (l.leftMargin >= 0) {
			isScrolling = false;
			l.leftMargin = 0;
		} else if (l.leftMargin <= -MAX_WIDTH) {
			isScrolling = false;
			l.leftMargin = -MAX_WIDTH;
		}
		left.setLayoutParams(l);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	class AsynMove extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... params) {

			int times;
			// This rounds up so the steps cover the whole width. For example, with MAX_WIDTH 200
			// and a step of 30, 200 % 30 = 20, so times = 6 + 1 = 7 steps, which is 210 px;
			// onProgressUpdate clamps the overshoot.
			if (MAX_WIDTH % Math.abs(params[0]) == 0) {
				times = MAX_WIDTH / Math.abs(params[0]);
			} else {
				times = MAX_WIDTH / Math.abs(params[0]) + 1;
			}
			for (int i = 0; i < times; i++) {
				publishProgress(params[0]);
				try {
					// Sleeping |step| ms per step makes a full slide last about times × 30 ms,
					// roughly 210 ms in the example above.
					Thread.sleep(Math.abs(params[0]));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			LayoutParams l = (LayoutParams) left.getLayoutParams();
			// A positive step moves toward closed (margin 0) and a negative step toward open
			// (-MAX_WIDTH); each is clamped so the margin stays in range.
			if (values[0] > 0) {
				l.leftMargin = Math.min((l.leftMargin + values[0]), 0);
				Log.v(TAG, "移动右" + l.rightMargin);
			} else {
				l.leftMargin = Math.max((l.leftMargin + values[0]), -MAX_WIDTH);
				Log.v(TAG, "移动左" + l.rightMargin);
			}
			left.setLayoutParams(l);
		}
	}

}
