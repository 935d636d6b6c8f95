/*
 * Shows news search results in a pull-to-refresh list. onCreate reads Method, SearchType and
 * Keyword from the launching intent and starts loader to run GetFunctions.SearchNews off the main
 * thread. loader stores the result in list and posts a code to handler, which attaches the adapter
 * and picks the ViewSwitcher child. A pull-down runs RefreshTask, which repeats the same search
 * and refreshes the adapter, and tapping a row opens ImageTextWebAct for that item.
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
import com.daltetia.Portal.originapp1.utils.HomeInfo;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.List;

public class SearchNewResultAct extends Activity implements View.OnClickListener{
	
	ViewSwitcher viewSwitcher;
	MyListView listView;
	private TextView mNoData;
	private FrameLayout mLoading;
	GetFunctions getFunction;
	/**
	 * Replaced by each search run; null until the first run finishes or when the search returns
	 * null.
	 */
	List<HomeInfo> list;
	MyAdapter adapter;

	String Method;
	String SearchType;
	String Keyword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		
		getFunction = new GetFunctions();
		
		Intent intent = getIntent();
		Method = intent.getStringExtra("Method");
		SearchType = intent.getStringExtra("SearchType");
		Keyword = intent.getStringExtra("Keyword");

		// Starting the thread before initViews works because handler was created on the main
		// thread, so its messages are handled only after onCreate returns and the views exist.
		loader.start();
		initViews();
		
	}

	private void initViews() {
		adapter = new MyAdapter();
		// 资讯动态
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(SearchNewResultAct.this);

		// A fully transparent cache colour hint keeps the list from painting a solid colour behind
		// rows while scrolling.
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		// The list is added first, so it is child 0 of the switcher and the loading layout below
		// is child 1; handler relies on this order when it selects child 0.
		viewSwitcher.addView(listView);
		listView.onRefreshComp();

		// 无资料显示
		FrameLayout rootlayout = (FrameLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.loading, null, false);
		viewSwitcher.addView(rootlayout);
		mNoData = (TextView) rootlayout.findViewById(R.id.no_data);

		mNoData.setOnClickListener(this);
		// Shows the loading view; the handler brings the list child back only once results
		// arrive.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);

	}
	
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			RefreshTask task = new RefreshTask();
			task.execute();
		}
	};
	
	/**
	 * Posts -1 for an empty result, 1 for results and 2 for null. The handler shows the no-data
	 * text for -1 as for 2.
	 */
	Thread loader = new Thread() {
		public void run() {
			super.run();

			list = getFunction.SearchNews(Method,SearchType,Keyword);
			if (list != null) {
				 if (list.size()==0) 
					handler.sendEmptyMessage(-1);
				else
					handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};

	// 消息处理
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 1 means a non-empty result: attach the adapter, end any pull-refresh indicator
			// and show the list child.
			if (msg.what == 1) {
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(0);
					
			} else if (msg.what == 2 || msg.what == -1) {
				// Does not change the displayed child, so on the first load the loading child
				// stays up with the no-data text visible, which onClick treats as a retry button.
				mNoData.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
	          listView.onRefreshComplete();
			}
		}
	};
	
		/**listView item数据填充*/
		private class MyAdapter extends BaseAdapter {

			@Override
			public int getCount() {
				// Zero rows while list is null, so the adapter can be attached before any result
				// arrives.
				return list == null ? 0:list.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			/**
			 * Reuses a recycled row when given one, reading its ViewHolder from the tag instead of
			 * looking the views up again; each row shows the item's id, title and origin.
			 */
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = null;
				if (list != null) {
					ViewHolder viewHolder;
					if (convertView == null) {
						viewHolder = new ViewHolder();
						convertView = getLayoutInflater().inflate(R.layout.list_item_home_info, null);
						
						viewHolder.imgitem = (ImageView) convertView.findViewById(R.id.imgitem);
						viewHolder.ItemId = (TextView) convertView.findViewById(R.id.ItemId);
						viewHolder.ItemTitle = (TextView) convertView.findViewById(R.id.ItemTitle);
						viewHolder.ItemText = (TextView) convertView.findViewById(R.id.ItemText);
						
						convertView.setTag(viewHolder);
					} else {
						viewHolder = (ViewHolder) convertView.getTag();
					}
					viewHolder.ItemId.setText(list.get(position).getId());
					viewHolder.ItemTitle.setText(list.get(position).getTitle());
					viewHolder.ItemText.setText(list.get(position).getOrigin());
					
					
					view = convertView;
				}
				return view;
			}
		}

		/**listView item控件持有者*/
		public static class ViewHolder {
		
			ImageView imgitem;
			TextView ItemId;
			TextView ItemTitle;
			TextView ItemText;

		}

		/**listView item点击事件 */
		private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(SearchNewResultAct.this,ImageTextWebAct.class);
				Bundle bundle = new Bundle();
				// Subtracts one from the clicked position before indexing list, so position 3
				// opens element 2; the position also becomes the request code.
				intent.putExtra("Sid", list.get(position-1).getId());// 向下个Activity传输的参数
				intent.putExtra("UType", "News");// 向下个Activity传输的参数
				intent.putExtras(bundle);
				startActivityForResult(intent, position);
				
				}
		};
	
	/*** OnClickListener*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			// A Thread can only be started once, so a retry runs it on a new thread instead.
			new Thread(loader).start();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Button Click
	 */
	public void home_back(View view) {
		Intent i = new Intent();
		setResult(RESULT_OK, i);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	
	class RefreshTask extends AsyncTask<Void, Integer, Void> {
		protected Void doInBackground(Void... unused) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Calls run directly, so the search runs synchronously on this worker thread and its
			// result code still reaches handler before onPostExecute.
			loader.run();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs after doInBackground, so the search has completed before the check below and
			// the adapter sees the new list.
			if (null != list) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}
	}

}
