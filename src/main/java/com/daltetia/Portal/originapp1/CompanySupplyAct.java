/*
 * Shows a pull-to-refresh list of trade leads fetched through GetFunctions.GetTreadLead for the
 * Sid extra, and opens ImageTextWebAct for the tapped lead. onCreate starts the loader thread,
 * which stores the result in the shared list field and posts an outcome code to the main-thread
 * handler. The handler either switches the ViewSwitcher from the loading view to the list or shows
 * the no-data text. Tapping that text reruns the loader on a new thread. A pull runs RefreshTask,
 * which runs the loader body in the background and then notifies MyAdapter, which marks each row
 * with an icon based on its type name.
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

public class CompanySupplyAct extends Activity implements View.OnClickListener {
	ViewSwitcher viewSwitcher;
	private TextView mNoData;
	MyAdapter adapter;
	MyListView listView;
	GetFunctions getFunction;
	/**
	 * Value of the Sid extra, passed as the third argument of every GetTreadLead call. It stays
	 * null if the extra is absent.
	 */
	private String Sid = null;
	private int window_width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_supply);
		getFunction = new GetFunctions();
		Sid = this.getIntent().getStringExtra("Sid");
		// The loader may finish before initViews runs, but its message is handled only after
		// onCreate returns, when the views are already set.
		loader.start();
		initViews();
	}

	private void initViews() {
		adapter = new MyAdapter();
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(this);
		listView.setDivider(getResources().getDrawable(R.drawable.line3));
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		// The list is child 0, the one the handler shows on success. The loading view added next
		// is child 1.
		viewSwitcher.addView(listView);
		LayoutInflater inflater = LayoutInflater.from(CompanySupplyAct.this
				.getApplicationContext());
		FrameLayout mLoading = (FrameLayout) inflater.inflate(R.layout.loading, null,
				false);
		viewSwitcher.addView(mLoading);
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// Displays child 1, the loading view, until the first load reports.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
		listView.onRefreshComp();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data: {
			mNoData.setVisibility(View.GONE);
			// Runs the loader's run() on a new thread. The Thread itself was already started once
			// and cannot be started again.
			new Thread(loader).start();
			break;
		}
		default:
			break;
		}
	}

	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		public void onRefresh() {
			RefreshTask task = new RefreshTask();
			task.execute();
		}
	};

	Thread loader = new Thread() {
		public void run() {
			// Loads the list and reports to the handler: 1 data, -1 empty, 2 failed
			super.run();

			// Assigned on a background thread and read by MyAdapter on the main thread. The
			// outcome code is chosen from this value.
			list = getFunction
					.GetTreadLead("Yellow", "GetTreadLead", Sid);
			if (list == null) {
				handler.sendEmptyMessage(2);
			} else {
				if (list.size() == 0) {
					handler.sendEmptyMessage(-1);
				} else {
					handler.sendEmptyMessage(1);
				}
			}
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 1 swaps to the filled list. 2, and -1 for an empty list, show the no-data text and end
			// the refresh indicator.
			if (msg.what == 1) {
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				viewSwitcher.setDisplayedChild(0);
			} else if (msg.what == 2 || msg.what == -1) {
				mNoData.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
			}
		}
	};

	private List<HomeBusiness> list = null;

	private class MyAdapter extends BaseAdapter {

		public int getCount() {
			// No rows while list is null, so getView is asked for rows only once a list is stored.
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (list != null) {
				ViewHolder viewHolder;
				// Each new row is inflated once and its views cached in the tag. Recycled rows
				// reuse that holder.
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = getLayoutInflater().inflate(
							R.layout.list_item_text_image, null);
					viewHolder.imgitem = (ImageView) convertView
							.findViewById(R.id.imgitem);
					viewHolder.ItemURL = (TextView) convertView
							.findViewById(R.id.ItemURL);
					viewHolder.ItemTitle = (TextView) convertView
							.findViewById(R.id.ItemTitle);
					viewHolder.ItemText = (TextView) convertView
							.findViewById(R.id.ItemText);
					viewHolder.ItemImage = (ImageView) convertView
							.findViewWithTag(R.id.ItemImage);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				viewHolder.ItemTitle.setText(list.get(position).getTitle());
				viewHolder.ItemText.setText(list.get(position).getIntro());
				// "求购" marks a purchase request, everything else is a supply offer
				if (list.get(position).getTypeName().equals("求购")) {
					// The icon is set on every bind in both branches, so a recycled row never
					// keeps the previous row's icon.
					viewHolder.imgitem.setBackgroundResource(R.drawable.business_icon);
				} else {
					viewHolder.imgitem.setBackgroundResource(R.drawable.supply_icon);
				}
				return convertView;
			}
			return null;

		}

	}

	public static class ViewHolder {
		TextView ItemURL;
		TextView ItemTitle;
		TextView ItemText;
		ImageView ItemImage;
		ImageView imgitem;
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(CompanySupplyAct.this,
					ImageTextWebAct.class);
			// Indexes one below the click position: a tap at position 4 sends the id of
			// list.get(3). UType is always TreadLead here.
			intent.putExtra("Sid", list.get(position - 1).getId());
			intent.putExtra("UType", "TreadLead");
			startActivity(intent);
		}
	};

	public void home_back(View v) {
		Intent i = new Intent();
		// Finishes with RESULT_FIRST_USER and an empty intent, then plays the zoom-right
		// transition.
		this.setResult(RESULT_FIRST_USER, i);
		this.finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	/**
	 * Refresh task: sleeps one second and reloads off the main thread, then updates the rows on the
	 * main thread.
	 */
	class RefreshTask extends
			AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs the loader body synchronously on this background thread. Its message still goes
			// to the handler, which on success resets the adapter and shows the list.
			loader.run();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Skipped when the reload returned null. In that case the handler's message 2 ends the
			// refresh indicator.
			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}

		}
	}

}
