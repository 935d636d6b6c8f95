/*
 * Loads the products of one type, given by the TypeId2 extra, and shows them in a pull-to-refresh
 * list. A background thread fills the shared list field and reports the outcome to a main-thread
 * Handler. That Handler binds the adapter and flips the ViewSwitcher from its loading page to the
 * list. Pull refresh reruns the same loader body inside an AsyncTask, and tapping the no-data text
 * runs it on a new thread. Tapping a row opens the product's detail screen with the product as a
 * serializable extra.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.utils.HomeProduct;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.List;

public class ProductDetailAct extends Activity implements View.OnClickListener{
	MyListView listView;
	ViewSwitcher viewSwitcher;
	private int window_width;
	private List<HomeProduct> list = null;// 数据源
	TextView title;
	private TextView mNoData;
	GetFunctions getFunction;
	String typeId2;
	MyAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail);
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		// Read before the loader starts, because every load passes typeId2 to GetProduct.
		typeId2 = getIntent().getStringExtra("TypeId2");
		 title=(TextView)findViewById(R.id.title);
		 title.setText(getIntent().getStringExtra("title"));
		getFunction=new GetFunctions();
		// The loader may finish before initViews runs, but the handler was built on the main
		// thread and handles its messages only after onCreate returns, so the views exist by then.
		loader.start();
		initViews();
	}
	
	private void initViews(){
		adapter = new MyAdapter();
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(ProductDetailAct.this);
		listView.setDivider(getResources().getDrawable(R.drawable.line3));
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		// The list becomes the switcher's child 0, and the loading layout added below becomes
		// child 1.
		viewSwitcher.addView(listView);
		// Only the no-data TextView is kept; its parent view is what the switcher holds as child
		// 1.
		mNoData = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.loading,null, false).findViewById(R.id.no_data);
		viewSwitcher.addView((View) mNoData.getParent());
		mNoData.setOnClickListener(this);
		// Shows child 1, the loading page, until a successful load selects child 0.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
	}
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		public void onRefresh() {
			RefreshTask task = new RefreshTask();
			task.execute();
		}
	};
	/****
	 * 异步刷新数据
	 * */
	class RefreshTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {// 处理后台执行的任务，在后台线程执行
			try {
				Thread.sleep(1000);// 让线程睡眠1000毫秒
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs the loader body synchronously on this worker thread, so list is replaced and
			// the handler message is sent before onPostExecute.
			loader.run();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {// 后台任务执行完毕以后回调
			// With a null list nothing is notified here; the handler's failure branch calls
			// onRefreshComplete instead.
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
			// loader is a Runnable, so a new Thread reruns its body; the loader Thread object
			// itself cannot be started a second time.
			new Thread(loader).start();
			break;
		}
	}
	/**
	 * 产品
	 */
	Thread loader = new Thread() {
		// Sends 1 for a non-empty list, 2 for a null result and -1 for an empty list. The handler
		// shows the no-data text for 2 and -1 alike.
		public void run() {
			super.run();
			// Written on this worker thread while the adapter reads list on the main thread.
			list = getFunction.GetProduct("Product", "GetProduct", typeId2);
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
			// A new adapter is made on each successful load. The list is the switcher's first
			// child.
			if (msg.what == 1) {
				adapter = new MyAdapter();
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				viewSwitcher.setDisplayedChild(0);
			} else if (msg.what == 2 || msg.what == -1) {
				mNoData.setVisibility(View.VISIBLE);
				// The switcher stays on child 1, now showing the no-data text, and getCount gives
				// 0 while list is null.
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
			}
		}
	};

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				Intent intent = new Intent(ProductDetailAct.this,
						CompProDetailAct.class);
				// Subtracts one from the row position, so position 1 reads list.get(0).
				HomeProduct product = list.get(position - 1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("product", product);
				Constant.setClick(product.getId(), "Product");
				intent.putExtra("title", product.getTitle());
				intent.putExtras(bundle);
				// The row position doubles as the request code.
				startActivityForResult(intent, position);
		}
	};
	
	public static class ViewHolder {
		ImageView tv_image;
		TextView tv_date;
		TextView tv_title;
		MImageView img;
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list, as after a failed load, gives an empty list view.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// Items and ids are not exposed, so the click listener reads list directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (list != null) {
				ViewHolder holder = null;
				// Only new rows are inflated and have their views cached in a holder tag; recycled
				// rows reuse that holder.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView =  getLayoutInflater().inflate(
							R.layout.list_item_company, null);
					holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date_news_top_item);
					holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title_news_top_item);
					holder.img = (MImageView) convertView.findViewById(R.id.image);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				holder.tv_date.setText(list.get(position).getCName());
				holder.tv_title.setText(list.get(position).getTitle());
				holder.img.setObj(list.get(position).getImageUrl());
				return convertView;
			}
			return null;
		}
	}
	
	 public void home_back(View v){
		  Intent i= new Intent();
		  // Hands an empty intent with RESULT_OK back to the caller before finishing.
		  setResult(RESULT_OK, i);
		  finish();
		  // The transition override comes right after finish so it applies to this exit.
		  overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out); 
	  }
}
