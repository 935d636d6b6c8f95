/*
 * Fetches exhibition search results through GetFunctions.SearchExhibition with the criteria from
 * the intent extras and shows them in a MyListView. The loader thread does the fetch and reports
 * to handler with 1 (results), -1 (empty) or 2 (null). The ViewSwitcher holds the list as child 0
 * and a loading view as child 1, which stays on screen with a tappable no-data text when nothing
 * comes back. Pull-to-refresh reruns the loader through RefreshTask, and tapping a row opens
 * ImageTextWebAct for that exhibition.
 */
package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.utils.HomeExhibition;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.List;

/**展会搜索结果页面*/
public class SearchExhibitionResultAct extends Activity implements View.OnClickListener{

	String Method;
	String SearchType;
	String Keyword;
	String StartDate;
	String EndDate;
	GetFunctions getFunction ;

	/** 没数据时提示 */
	private TextView mNoData;
	ViewSwitcher viewSwitcher;
	
	/** 列表适配器 */
	MyAdapter adapter;
	
	/** 列表对象 */
	MyListView listView;
	
	/**
	 * Result rows, replaced on each load; MyAdapter reads this field directly and shows no rows
	 * while it is null.
	 */
	List<HomeExhibition> list;

	

	/** 加载缓冲条 */
	private FrameLayout mLoading;
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		getFunction = new GetFunctions();
		Method = getIntent().getStringExtra("Method");
		SearchType = getIntent().getStringExtra("SearchType");
		Keyword = getIntent().getStringExtra("Keyword");
		StartDate = getIntent().getStringExtra("StartDate");
		EndDate = getIntent().getStringExtra("EndDate");
	
	
		// The loader starts before initViews, but handler only runs on the main thread after
		// onCreate returns, so the views it touches exist by then.
		loader.start();
		initViews();
	}

	
	/** 刷新时触发的事件 */
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			RefreshTask task = new RefreshTask();
			task.execute();
		}
	};
	
	
	private void initViews(){
		
		adapter = new MyAdapter();
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		// The list is added first, making it child 0, which handler's setDisplayedChild(0) relies
		// on; the loading view added below becomes child 1.
		listView = new MyListView(this);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);//添加刷新事件
		viewSwitcher.addView(listView);
		listView.onRefreshComp();
	
		
		// 没数据时用来提示
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		mLoading = (FrameLayout) inflater.inflate(R.layout.loading, null, false);
		viewSwitcher.addView(mLoading);
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);		
		mNoData.setOnClickListener(this);
		
			// Shows the loading view. The handler switches back to the list on success.
			viewSwitcher.showNext();

		listView.setOnItemClickListener(listener);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击数据加载失败后重新加载
		case R.id.no_data:
			// Hides the retry text while reloading; handler shows it again if the load comes back
			// empty or null.
			mNoData.setVisibility(View.GONE);
			// A Thread object can be start()ed only once, so loader's run() goes on a new thread.
			new Thread(loader).start();
			break;

		default:
			break;
		}
	}

	/** 刷新时延时后重新加载数据 */
	class RefreshTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// Waits one second before the reload.
				Thread.sleep(1000);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// run() is called directly, so the fetch happens on this task's background thread and
			// handler still gets its message; the super.run() inside does nothing for a Thread
			// built without a Runnable.
			loader.run();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// Stops the refresh indicator here only when a list came back; handler also calls
			// onRefreshComplete for each outcome.
			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}

	};

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
		
				// Switches from the loading view to the list.
				viewSwitcher.setDisplayedChild(0);
			} else if (msg.what == 2 || msg.what == -1) {
				// On empty or null results the loading view stays on screen, with the no-data text
				// shown so a tap can retry.
				mNoData.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();

			}
		}
	};

	/** 列表项点击跳转详情页 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(SearchExhibitionResultAct.this,ImageTextWebAct.class);
			Bundle bundle = new Bundle();

			// The row position is shifted by one, so position 1 maps to list index 0; the same
			// position is also passed as the request code.
			intent.putExtra("Sid", list.get(arg2-1).getId());
			intent.putExtra("UType", "Show");

			intent.putExtras(bundle);
			startActivityForResult(intent,arg2);
		}
	};

	/** 列表适配器 */
	private class MyAdapter extends BaseAdapter {

		public int getCount() {
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {

			return null;
		}

		public long getItemId(int position) {

			return 0;
		}

		/**
		 * Rows are recycled through ViewHolder tags, so a reused view only has its date and title
		 * text reset; while list is null the method returns null.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = null;

			if (list != null) {
				ViewHolder holder;
				// 当View未被复用的时候
				if (convertView == null) {
					holder = new ViewHolder();

					convertView = getLayoutInflater().inflate(
							R.layout.list_item_company, null);
					holder.tv_date = (TextView) convertView
							.findViewById(R.id.tv_date_news_top_item);
					holder.tv_title = (TextView) convertView
							.findViewById(R.id.tv_title_news_top_item);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.tv_date.setText(list.get(position).getPubTime());
				holder.tv_title.setText(list.get(position).getTitle());
				view = convertView;
			}
			return view;

		}
	}
	/**
	 * Caches a row's child views in its tag so getView skips findViewById on reuse; tv_image is
	 * never assigned by MyAdapter.
	 */
	public static class ViewHolder {
		/** 显示图片 */
		ImageView tv_image;
		/** 标题 */
		TextView tv_title;
		/** 日期 */
		TextView tv_date;
	}
	
	Thread loader = new Thread() {
		public void run() {
			super.run();
			list = getFunction.SearchExhibition(Method, SearchType,Keyword,StartDate,EndDate);
			if (list != null) {
				if (list.size() == 0) {
					handler.sendEmptyMessage(-1);
				} else {
					handler.sendEmptyMessage(1);
				}
			} else
				handler.sendEmptyMessage(2);
		};
	};
	public void home_back(View view) {
		Intent i = new Intent();
		setResult(RESULT_OK, i);
		finish();
		overridePendingTransition(R.anim.zoom_right_in,R.anim.zoom_right_out);

	}

}
