/*
 * Shows a list of trade leads with pull-to-refresh and a filter panel that slides open over part
 * of the screen. The loader thread fetches rows through GetFunctions into the shared field list.
 * It then posts a status code to handler, which attaches the adapter on the UI thread and hides
 * the loading dialog. Pull-to-refresh reruns loader inside RefreshTask and then notifies the
 * adapter. The panel opens and closes by changing layout_left's leftMargin between 0 and
 * -MAX_WIDTH. Touches on iv_set drive this through the gesture callbacks, and AsynMove animates
 * the snap in steps.
 */
package com.daltetia.Portal.originapp1;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mdx.mobile.activity.MActivity;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.utils.HomeBusiness;
import com.daltetia.Portal.originapp1.view.LoadingDialog;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class HomeBusinessActivity extends MActivity implements View.OnClickListener,
		View.OnTouchListener, GestureDetector.OnGestureListener {
	MyAdapter adapter;
	MyListView listView;
	GetFunctions getFunction;
	Dialog progressDialog;
	/**
	 * Null or "全部" loads every lead with the argument "-1". Any other title from the filter list
	 * loads by type.
	 */
	String list_flag;
	ViewSwitcher viewSwitcher;
	private TextView mNoData;
	private LinearLayout layout_left, layout_right;
	private int window_width;
	private boolean hasMeasured = false;// 加入一个flag标识，用来只在第一次获取时计算
	private static final int SPEED = 30; // 移动步长
	private int MAX_WIDTH = 0;// 右侧布局宽度，即可滑动的最大距离

	private ImageView iv_set;// 箭头
	private ListView list_set;// set内容
	private GestureDetector mGestureDetector;// 手势处理
	private boolean isScrolling = false;// 是否在不停的滚动
	private float mScrollX;// x滚动的距离
	/**
	 * Written by loader on a background thread and read on the UI thread by the adapter and the
	 * item listener. It stays null until a load returns, and stays null if the type-filtered call
	 * throws.
	 */
	private List<HomeBusiness> list = null;
	private String[] title = { "全部", "供应", "求购" };

	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			RefreshTask task = new RefreshTask();
			task.execute();
		}
	};

	/**
	 * The filter is read when run starts, so a title chosen later only takes effect on the next
	 * load.
	 */
	Thread loader = new Thread() {
		public void run() {
			super.run();
			if (list_flag != null && !list_flag.equals("全部")) {
				try {
					list = getFunction
							.GetTreadLeadByType("TreadLead",
									"GetTreadLeadByType", list_flag);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				list = getFunction.GetTreadLead("TreadLead", "GetTreadLead",
						"-1");
			}
			// Message 1 means rows were loaded, -1 an empty result, 2 a null result; handleMessage
			// treats -1 as 2.
			if (list != null) {
				if (list.size() == 0) {
					handler.sendEmptyMessage(-1);
				} else {
					handler.sendEmptyMessage(1);
				}
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};
	/**
	 * Created while the activity object is built, so messages are handled on the main thread. They
	 * are handled only after create returns, which means initViews has already built listView,
	 * viewSwitcher and mNoData.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				// Child 0 is the list. Child 1, the loading frame, stays shown when no rows came
				// back, with mNoData visible on it.
				viewSwitcher.setDisplayedChild(0);
				progressDialog.dismiss();
			} else if (msg.what == 2 || msg.what == -1) {
				mNoData.setVisibility(View.VISIBLE);
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				progressDialog.dismiss();
			}
		};

	};

	@Override
	protected void create(Bundle savedInstanceState) {
		this.setContentView(R.layout.layout_home_business);
		list_flag = null;
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		getFunction = new GetFunctions();
		progressDialog = LoadingDialog.createLoadingDialog(
				HomeBusinessActivity.this, "数据加载中...");
		// The dialog is shown before loader starts, so handler always has a showing dialog to
		// dismiss.
		progressDialog.show();
		loader.start();
		initViews();
	}

	private void initViews() {
		adapter = new MyAdapter();
		layout_left = (LinearLayout) this.findViewById(R.id.layout_left);
		layout_right = (LinearLayout) this.findViewById(R.id.layout_right);
		RelativeLayout.LayoutParams layoutParams_right = (RelativeLayout.LayoutParams) layout_right
				.getLayoutParams();
		// The menu starts at half the screen width, so its width sets MAX_WIDTH, the distance the
		// left layout can slide.
		layoutParams_right.leftMargin = window_width / 2;
		layout_right.setLayoutParams(layoutParams_right);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(this);
		listView.setDivider(getResources().getDrawable(R.drawable.line3));
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		viewSwitcher.addView(listView);
		FrameLayout fl = (FrameLayout) LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.loading, null,false);
		viewSwitcher.addView(fl);
		mNoData = (TextView)  fl.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// Switches to the loading frame added second, which stays in view until handler brings
		// back the list.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);

		iv_set = (ImageView) findViewById(R.id.img_top_list);
		list_set = (ListView) findViewById(R.id.list_set);
		list_set.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item,
				R.id.tv_item, title));
		list_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Picking a title only stores the filter. The panel is then snapped open or closed
				// by the same half-screen test used on finger release.
				list_flag = title[position];
				listView.onRefreshComp();
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_left
						.getLayoutParams();
				if (lp.leftMargin < -window_width / 2) {
					new AsynMove().execute(-SPEED);
				} else {
					new AsynMove().execute(SPEED);
				}
			}
		});

		iv_set.setOnTouchListener(this);
		// 初始化手势监听
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);
		// The panel can't slide until the first pre-draw has measured MAX_WIDTH. Until then
		// MAX_WIDTH is 0 and every step is clamped to leftMargin 0.
		getMAX_WIDTH();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			// A Thread can only be started once, so later loads run loader on a new thread.
			new Thread(loader).start();
			break;
		}
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent in = new Intent(HomeBusinessActivity.this,
					ImageTextWebAct.class);
			Bundle bundle = new Bundle();
			// The lead id comes from list at position - 1. The request code passed on is the
			// clicked position itself.
			in.putExtra("Sid", list.get(position - 1).getId());
			in.putExtra("UType", "TreadLead");
			in.putExtras(bundle);
			startActivityForResult(in, position);
		}
	};

	public static class ViewHolder { // 自定义控件集合
		TextView ItemTitle;
		TextView ItemText;
		ImageView imgitem;
		ImageView ItemImage;
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports zero rows until loader has produced a list, so the view can be attached
			// before data exists.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			if (list != null) {
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = getLayoutInflater().inflate(
							R.layout.list_business_item, null);

					holder.imgitem = (ImageView) convertView
							.findViewById(R.id.imgitem);
					holder.ItemTitle = (TextView) convertView
							.findViewById(R.id.ItemTitle);
					holder.ItemText = (TextView) convertView
							.findViewById(R.id.ItemText);
					holder.ItemImage = (ImageView) convertView
							.findViewWithTag(R.id.ItemImage);
					convertView.setTag(holder);

				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.ItemTitle.setText(list.get(position).getTitle());
				holder.ItemText.setText(list.get(position).getCname());

				// Leads typed "求购" get the business icon. Every other type, including "供应", gets
				// the supply icon.
				if (list.get(position).getTypeName().equals("求购")) {
					holder.imgitem.setBackgroundResource(R.drawable.business_icon);
				} else {
					holder.imgitem.setBackgroundResource(R.drawable.supply_icon);
				}
				view = convertView;
			}

			return view;
		}
	}

	public void main_back(View v) {
		Intent in = new Intent(this, FrameAg.class);
		// Returns to an existing FrameAg instance, clearing the activities stacked above it,
		// instead of adding a new copy.
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);

	}

	// initViews中会调用当前方法，给layout_left的ViewTreeObserver注册onPreDraw监听，就可以在View完成绘制前（onDraw()方法执行前）动态获取宽度
	void getMAX_WIDTH() {
		// The listener stays registered and returns true, so drawing goes on. hasMeasured keeps
		// the width setup to the first pass.
		ViewTreeObserver vto = layout_left.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// 避免多次调用
				if (!hasMeasured) {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_left
							.getLayoutParams();
					lp.width = window_width;
					layout_left.setLayoutParams(lp);
					MAX_WIDTH = layout_right.getWidth();
					hasMeasured = true;
				}
				return true;
			}
		});
	}

	// AsyncTask异步逐步移动布局，每步之间在后台线程中暂停
	class AsynMove extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			int times;
			// The step count is rounded up so the steps cover the full width. For example, with
			// MAX_WIDTH 250 and SPEED 30, 250 % 30 = 10, so times is 9. Nine steps of 30 give 270,
			// and the clamp in onProgressUpdate stops the margin at 0 or -250.
			if (MAX_WIDTH % Math.abs(params[0]) == 0)
				times = MAX_WIDTH / Math.abs(params[0]);
			else
				times = (MAX_WIDTH / Math.abs(params[0])) + 1;
			for (int i = 0; i < times; i++) {
				publishProgress(params[0]);
				try {
					// The pause in milliseconds equals the step size, so SPEED 30 gives one
					// 30-pixel step about every 30 ms.
					Thread.sleep(Math.abs(params[0]));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_left
					.getLayoutParams();
			// A positive step moves the panel toward leftMargin 0 and a negative step toward
			// -MAX_WIDTH. Each step is clamped so repeated steps never pass either end.
			if (values[0] > 0) {
				lp.leftMargin = Math.min(lp.leftMargin + values[0], 0);
			} else {
				lp.leftMargin = Math.max(lp.leftMargin + values[0], -MAX_WIDTH);
			}

			layout_left.setLayoutParams(lp);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (MotionEvent.ACTION_UP == action) {
			if (isScrolling) {
				// 手指离开屏幕时，leftMargin小于-window_width / 2则慢慢滚动到-MAX_WIDTH，否则慢慢滚动到0
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_left
						.getLayoutParams();
				if (lp.leftMargin < -window_width / 2) {
					new AsynMove().execute(-SPEED);
				} else {
					new AsynMove().execute(SPEED);
				}
			}
		}
		// The gesture detector sees every event, including ACTION_UP, after the snap check above.
		return mGestureDetector.onTouchEvent(event);// 交给手势处理
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		// Returning true claims the gesture, so later scroll and tap events for this touch reach
		// this listener.
		mScrollX = 0;
		isScrolling = false;// 手指move的时候置为ture
		return true;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_left
				.getLayoutParams();
		// A tap moves the panel toward -MAX_WIDTH when it is at 0, and back toward 0 from any
		// other margin.
		if (lp.leftMargin >= 0) {
			new AsynMove().execute(-SPEED);
		} else {
			new AsynMove().execute(SPEED);
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		isScrolling = true;// 手指move的时候置为ture
		mScrollX += distanceX;// 向左划为正，向右滑为负

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_left
				.getLayoutParams();
		// mScrollX is the total horizontal distance since onDown, and that total is subtracted
		// from the current margin on each callback. Reaching either end clears isScrolling, so no
		// snap animation starts on release.
		lp.leftMargin = (int) (lp.leftMargin - mScrollX);
		if (lp.leftMargin >= 0) {
			isScrolling = false;
			lp.leftMargin = 0;
		} else if (lp.leftMargin <= -MAX_WIDTH) {
			isScrolling = false;
			lp.leftMargin = -MAX_WIDTH;
		}
		layout_left.setLayoutParams(lp);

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

	@Override
	protected void onDestroy() {
		// Dismisses the dialog in case the activity closes before handler has dismissed it.
		progressDialog.dismiss();
		super.onDestroy();
	}

	class RefreshTask extends AsyncTask<Void, Integer, Void> { // 获取数据
		@Override
		protected Void doInBackground(Void... v) {
			try {
				// Waits one second in the background, then reloads here, off the UI thread.
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			loader.run();
			return null;
		}

		/**
		 * Runs on the UI thread after loader has replaced list. If list came back null, the
		 * refresh indicator is not reset here. loader's own message to handler covers that case.
		 */
		protected void onPostExecute(Void result) {
			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}
	}
}
