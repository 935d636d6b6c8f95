/*
 * Loads two category lists on a background thread and shows them as an expandable list: groups
 * come from the first list, and each group's children are gathered from the second. The loader
 * thread writes list and list2, then posts a code to handler. On the main thread, handler builds
 * the adapter and switches the ViewSwitcher from its loading page to the list, or reveals the
 * retry text. The adapter reads list and list2 live on every call instead of copying them. Tapping
 * a child opens ProductDetailAct with that child's id and name, and tapping the retry text reruns
 * the loader.
 */
package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mdx.mobile.activity.MActivity;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.utils.GetType;
import com.daltetia.Portal.originapp1.utils.GetType1Object;
import com.daltetia.Portal.originapp1.utils.GetType2Object;
import com.daltetia.Portal.originapp1.view.LoadingDialog;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Product category screen. Groups come from GetPType1 and children from GetPType2. Both are
 * fetched on thread loader and reported to handler as message codes.
 */
public class HomeProductActivity extends MActivity implements View.OnClickListener {
	/**
	 * Caches a group row's title TextView in the row's tag, so getGroupView skips findViewById on
	 * recycled rows.
	 */
	public static class ViewHolder {
		TextView tv_title;
	}

	private int window_width;
	private TextView mNoData;

	MyAdapter adapter;
	Dialog progressDialog;

	/**
	 * Group entries; null until loader has returned, and it stays null if GetPType1 returns null.
	 */
	private List<GetType> list = null;
	/**
	 * Each entry carries an Id1 and its own second-level types; children() matches these against
	 * list.
	 */
	private List<GetType1Object> list2 = null; // 返回信息
	GetFunctions getFunction;
	ExpandableListView listView;
	ViewSwitcher viewSwitcher;
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			RefreshTask task = new RefreshTask();
			task.execute();
		}
	};

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.layout_home_product);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		window_width = display.getWidth();

		getFunction = new GetFunctions();
		// Shown from create(), then dismissed by handler once loading ends, or by onDestroy.
		progressDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
		progressDialog.show();
		// loader starts before initViews, but handler results are posted to the main thread and wait
		// behind create(). So listView and viewSwitcher exist before any message is handled.
		loader.start();
		initViews();
	}

	private void initViews() {
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = new ExpandableListView(this);
		listView.setGroupIndicator(null);
		listView.setDivider(this.getResources().getDrawable(R.drawable.line2));
		listView.setChildDivider(getResources().getDrawable(R.drawable.line2));
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		// The list is child 0 of viewSwitcher and the loading frame added below is child 1;
		// handler relies on these indexes.
		viewSwitcher.addView(listView);

		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Uses the same children() lookup as the adapter, so childPosition indexes the
				// same list the row was drawn from.
				GetType2Object child = children(groupPosition).get(childPosition);
				Intent intent = new Intent(HomeProductActivity.this,ProductDetailAct.class);
				intent.putExtra("TypeId2", child.getId2());
				intent.putExtra("title", child.getTypeName2());
				startActivity(intent);
				return true;
			}
		});

		LayoutInflater inflate = LayoutInflater.from(getApplicationContext());
		FrameLayout mLoading = (FrameLayout) inflate.inflate(
				R.layout.loading, null, false);
		viewSwitcher.addView(mLoading);

		// no_data sits inside the loading frame, so it can be seen only while the switcher shows
		// child 1.
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// The list stays hidden until handler case 1 shows it again after a non-empty load.
		viewSwitcher.showNext();
		
		listView.setOnItemClickListener(listener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			// Hiding the retry text stops further taps until a failed or empty load shows it
			// again.
			mNoData.setVisibility(View.GONE);
			// A Thread object can only be started once, so a retry runs loader's run() on a new
			// thread.
			new Thread(loader).start();
			break;
		}

	}

	/** The second-level types of group groupPosition: those whose Id1 is the group's Id. */
	private List<GetType2Object> children(int groupPosition) {
		// Example: if group 0 has Id "7" and two entries in list2 have Id1 "7" with 2 and 3 types,
		// the result holds those 5 types in list2 order. A group with no match gets an empty list.
		List<GetType2Object> children = new ArrayList<GetType2Object>();
		// Scans all of list2 on each call, and the adapter calls this for every child count, child
		// and child view.
		for (GetType1Object type1 : list2) {
			if (type1.getId1().equals(list.get(groupPosition).getId())) {
				children.addAll(type1.getGetType2());
			}
		}
		return children;
	}

	public void main_back(View v) {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	Thread loader = new Thread() {
		public void run() {
			super.run();
			// Both requests run one after the other on this thread. The code sent depends on list
			// alone: 1 when it has entries, -1 when it is empty, 2 when it is null.
			list = getFunction.GetPType1("Product", "GetPType1");
			list2 = getFunction.GetPType2("Product", "GetPType2");
			if (list != null) {
				if (list.size() == 0) {
					handler.sendEmptyMessage(-1);
				} else {
					handler.sendEmptyMessage(1);
				}
			} else {
				handler.sendEmptyMessage(2);
			}
		};
	};

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Code 1: a fresh adapter reads the now-filled lists, the switcher moves to the list
			// page, and the dialog closes.
			if (msg.what == 1) {
				adapter = new MyAdapter(HomeProductActivity.this);
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				viewSwitcher.setDisplayedChild(0);
				progressDialog.dismiss();
			} else if (msg.what == 2 || msg.what == -1) {
				// Codes 2 and -1 keep the loading page shown and reveal the retry text on it.
				mNoData.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				progressDialog.dismiss();
			}
		}
	};

	private class MyAdapter extends BaseExpandableListAdapter {
		Activity activity;

		public MyAdapter(Activity a) {
			activity = a;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return children(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are just positions, which matches hasStableIds returning false.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Inflates a new row on every call without using convertView, and indents children
			// 32px from the left to set them apart from group rows.
			String string = children(groupPosition).get(childPosition).getTypeName2();

			View view = getLayoutInflater().inflate(R.layout.list_item, null);
			view.setBackgroundColor(Color.parseColor("#ffffff"));
			TextView tx = (TextView) view.findViewById(R.id.tv_item);
			tx.setPadding(32, 10, 0, 10);
			tx.setTextColor(Color.parseColor("#ff666666"));
			tx.setText(string);

			return view;

		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return children(groupPosition).size();

		}

		@Override
		public Object getGroup(int groupPosition) {
			return list.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			// list is null until loader finishes, so the adapter reports zero groups.
			if (list == null) {
				return 0;
			}
			return list.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then recycled; only the text and colour are reset on each
			// call.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.list_item,
						null);
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_title.setTextColor(Color.parseColor("#ff666666"));
			holder.tv_title.setText(list.get(groupPosition).getTypeName());
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		private TextView getGenericView(String string) {
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView textView = new TextView(activity);
			textView.setLayoutParams(lp);
			textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			textView.setPadding(30, 12, 0, 12);
			textView.setText(string);
			textView.setTextSize(18);
			textView.setTextColor(Color.parseColor("#ff666666"));
			return textView;
		}

	}

	/**
	 * Item clicks do nothing here; navigation happens in the OnChildClickListener set in
	 * initViews.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	};

	/**
	 * Waits one second off the main thread, then has the adapter redraw from the current lists; it
	 * does not fetch them again.
	 */
	class RefreshTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog's window from outliving the activity.
		progressDialog.dismiss();
		super.onDestroy();
	}
}
