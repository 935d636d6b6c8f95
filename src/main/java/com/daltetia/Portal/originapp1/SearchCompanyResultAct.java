/*
 * Runs a company search from the Method, SearchType and Keyword extras and shows the results in a
 * pull-to-refresh list. A loader thread calls GetFunctions.SearchCompany, stores the result in the
 * shared list field and posts a code to the main-thread handler. The handler attaches the adapter
 * and switches the ViewSwitcher between the list and a loading panel. The same loader body serves
 * the first load, retries from the no-data text and pull-to-refresh through RefreshTask. Tapping a
 * row opens CompContentAct with that company's Id.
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

import com.tencent.mm.sdk.platformtools.Log;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.utils.HomeCompany;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.List;

/** 搜索企业结果*/
public class SearchCompanyResultAct extends Activity implements View.OnClickListener{
	String Keyword,SearchType,Method;
	GetFunctions getFunction;
	/**
	 * Shared by the loader, the handler and the adapter; null until a fetch returns, and null
	 * again after a fetch that returns null.
	 */
	List<HomeCompany> list;
	ViewSwitcher viewSwitcher;
	MyListView listView;
	MyAdapter adapter;
	private FrameLayout mLoading;
	private TextView mNoData;
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent=new Intent(SearchCompanyResultAct.this, CompContentAct.class);
			Bundle bundle=new Bundle();
			// The click position is reduced by one before indexing list, so the row at position 1
			// opens list[0].
			bundle.putSerializable("Sid", list.get(position -1).getId());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		getFunction=new GetFunctions();
		Method=getIntent().getStringExtra("Method");
		SearchType=getIntent().getStringExtra("SearchType");
		Keyword=getIntent().getStringExtra("Keyword");
		Log.v("Method=====", "Method===="+Method);
		Log.v("SearchType=====", "SearchType===="+SearchType);
		Log.v("Keyword=====", "Keyword===="+Keyword);
		loader.start();
		initViews();
	}
	private void initViews() {
		adapter = new MyAdapter();
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(SearchCompanyResultAct.this);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		viewSwitcher.addView(listView);
		listView.onRefreshComp();
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		mLoading = (FrameLayout) inflater.inflate(R.layout.loading, null,
				false);
		viewSwitcher.addView(mLoading);
		// The retry text lives inside the loading panel, so it can be seen only while that panel
		// is the displayed child.
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// Shows the loading view; the success branch in the handler brings the list back.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			// Hidden while the retry runs, and shown again by the handler if that attempt also
			// fails.
			mNoData.setVisibility(View.GONE);
			// A Thread can only be started once, so loader's run() goes on a new thread.
			new Thread(loader).start();
			break;
		default:
			break;
		}
	}
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// It waits, then reruns the same search.
			RefreshTask task = new RefreshTask();
			task.execute();
		}
	};
	Thread loader=new Thread(){
		public void run() {
			super.run();
			// Replaces list outright, so the adapter reads the new result as soon as it is
			// notified or reattached.
			list=getFunction.SearchCompany(Method, SearchType, Keyword);
			if (list != null) {
				if (list.size()==0) {
					// Reply codes: -1 means no matches, 1 means results found, 2 means the request
					// returned null. The handler shows the retry text for -1 and 2.
					handler.sendEmptyMessage(-1);
				}else{
					handler.sendEmptyMessage(1);
				}
			} else {
				handler.sendEmptyMessage(2);
			}
		};
	};
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// On code 1 the adapter is attached and the list is shown. On code 2 or -1 the retry
			// text becomes visible.
			if (msg.what==1) {
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				// Child 0 is the list, which initViews adds before the loading panel.
				viewSwitcher.setDisplayedChild(0);
			}else if (msg.what==2 || msg.what==-1) {
				mNoData.setVisibility(View.VISIBLE);
				// The adapter is attached even on failure; with list null or empty, getCount
				// returns 0 and no rows appear.
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
			}
		}
	};
	/**
	 * Returns RESULT_OK with an empty intent to the caller, then plays the zoom-right transition
	 * after finishing.
	 */
	public void home_back(View v) {
		Intent i=new Intent();
		setResult(RESULT_OK, i);
		SearchCompanyResultAct.this.finish();
		overridePendingTransition(R.anim.zoom_right_in,R.anim.zoom_right_out);
	}
	public static class ViewHolder {
		ImageView tv_image;
		TextView tv_title;
		TextView tv_date;
	}
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Returning 0 for a null list keeps the list from asking getView for any rows.
			return list==null?0:list.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (list!=null) {
				// Inflates and caches the row views in a holder stored as the tag only for a new
				// row; recycled rows reuse that holder and skip the lookups.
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
				// The title goes to the title view and the intro to the view whose id is named for
				// a date.
				holder.tv_title.setText(list.get(position).getTitle());
				holder.tv_date.setText(list.get(position).getIntro());
				return convertView;
			}
			return null;
		}
	}
	class RefreshTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Pauses one second before refetching; an interruption is only printed and the
				// refetch still runs.
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Calls run directly instead of starting the thread, so the fetch happens on this
			// task's background thread and the handler still receives its code.
			loader.run();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Runs after doInBackground, so list already holds the fresh result.
			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}
	}
}
