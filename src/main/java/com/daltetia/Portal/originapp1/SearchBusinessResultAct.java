/*
 * Runs one business search from the Method, SearchType and Keyword extras and lists the matches in
 * a pull-to-refresh list. A loader thread stores the results in the shared list field and reports
 * through a main-thread Handler. That Handler binds the single adapter and switches from the
 * loading page to the list. Pull refresh repeats the loader body in an AsyncTask after a
 * one-second pause, and tapping the no-data text reruns it on a new thread. Tapping a row opens
 * ImageTextWebAct for that entry's id.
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
import com.daltetia.Portal.originapp1.utils.HomeBusiness;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.List;

public class SearchBusinessResultAct extends Activity implements View.OnClickListener{
	MyListView listView;
	ViewSwitcher viewSwitcher;
    String Method;
    String SearchType;
    String Keyword;
	List<HomeBusiness> list ;
	GetFunctions getFunction;
	private FrameLayout mLoading;
	private TextView mNoData;
	MyAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		getFunction=new GetFunctions();
		Method=getIntent().getStringExtra("Method");
		SearchType=getIntent().getStringExtra("SearchType");
		Keyword=getIntent().getStringExtra("Keyword");
		// Started before the views exist; the handler runs its messages on the main thread only
		// after onCreate returns.
		loader.start();
		initViews();
	}
	
	private void initViews(){
		adapter = new MyAdapter();
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(SearchBusinessResultAct.this);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		// The list is child 0 and the loading layout child 1, and showNext below displays the
		// loading page first.
		viewSwitcher.addView(listView);
		listView.onRefreshComp();
		mNoData = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.loading,null, false).findViewById(R.id.no_data);
		viewSwitcher.addView((View) mNoData.getParent());
		mNoData.setOnClickListener(this);
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
	}
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		public void onRefresh() {
			RefreshTask task = new RefreshTask();
			task.execute();
		}
	};
	class RefreshTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {// 处理后台执行的任务，在后台线程执行
			try {
				Thread.sleep(1000);// 让线程睡眠1000毫秒
			} catch (Exception e) {
				e.printStackTrace();
			}
			// loader was already started once, and a Thread cannot be started again. Reloads therefore
			// call its run() here.
			loader.run();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {// 后台任务执行完毕以后回调
			// Skipped for a null list; the handler's failure branch then ends the refresh state.
			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}
	}
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			// Reruns the loader's body on a fresh thread after hiding the no-data text.
			new Thread(loader).start();
			break;
		}
	}
	
	Thread loader = new Thread() {
		public void run() {
			super.run();
			// The all-types label is sent as "0"; after the first run SearchType already holds
			// "0", so later reloads send the same value.
			if (SearchType.equals("全部")) {
				SearchType="0";
			}
			// Written on a worker thread and read by the adapter on the main thread.
			list =getFunction.SearchBusiness(Method, SearchType, Keyword);//TreadLead
			// 1 means results, 2 a null result, and -1 an empty list, which the handler treats as 2.
			if (list != null) {
				if (list.size() == 0){
					handler.sendEmptyMessage(-1);
				}else 
					handler.sendEmptyMessage(1);
			}else {
				handler.sendEmptyMessage(2);
			}
		}
	};

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				 listView.setOnItemClickListener(listener);
				 // Reattaches the adapter made in initViews; it reads list on every call, so the
				 // new results show without a new adapter.
				 listView.setAdapter(adapter);
				 listView.onRefreshComplete(); 
				 viewSwitcher.setDisplayedChild(0);
			} else if (msg.what == 2 || msg.what == -1) {
				mNoData.setVisibility(View.VISIBLE);
				// On failure the switcher stays on the loading page with the no-data text shown,
				// ready for a retry tap.
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
			}
		}
	};

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(SearchBusinessResultAct.this,ImageTextWebAct.class);
				Bundle bundle=new Bundle();
				// position - 1 gives the list index, so row 1 opens list.get(0); the entry's id
				// goes as Sid and TreadLead as UType.
				intent.putExtra("Sid",list.get(position -1).getId());
				intent.putExtra("UType","TreadLead");
				intent.putExtras(bundle);
				// The row position doubles as the request code.
				startActivityForResult(intent, position);
		}
	};

	public static class ViewHolder {
		ImageView imgitem;
		TextView ItemTitle;
		TextView ItemText;
		ImageView ItemImage;
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// No rows while list is null.
			if (list != null) {
				return list.size();
			}else {
				return 0;
			}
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
			if (list != null) {
				ViewHolder holder = null;
				// Only new rows are inflated and have their views cached in a holder tag; recycled
				// rows reuse that holder.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView =  getLayoutInflater().inflate(
							R.layout.list_business_item, null);
					holder.imgitem = (ImageView)convertView.findViewById(R.id.imgitem);
					holder.ItemTitle = (TextView)convertView.findViewById(R.id.ItemTitle);
					holder.ItemText = (TextView)convertView.findViewById(R.id.ItemText);
					holder.ItemImage = (ImageView)convertView.findViewWithTag(R.id.ItemImage);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.ItemTitle.setText(list.get(position).getTitle());
				holder.ItemText.setText(list.get(position).getCname());
				// Entries typed 求购 get business_icon; 供应 and any other type get supply_icon.
				if (list.get(position).getTypeName().equals("求购")) {
					holder.imgitem.setBackgroundResource(R.drawable.business_icon);
				}else {
					holder.imgitem.setBackgroundResource(R.drawable.supply_icon);
				}
				view = convertView;
			}
			return view;
		}
	}
	
	  public void home_back(View v){
		  Intent i= new Intent();
		  setResult(RESULT_OK, i);
		  // Exits with RESULT_OK and an empty intent, then applies the zoom-right transition.
		  finish();
		  overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out); 
	  }
}
