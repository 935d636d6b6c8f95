/*
 * Shows a pull-to-refresh list of recruitment entries fetched through GetFunctions.GetRecruit for
 * the Sid extra, and opens TextWebAct for the tapped entry. onCreate starts the loader thread,
 * which stores the result in the shared list field and posts an outcome code to the main-thread
 * handler. The handler swaps the ViewSwitcher from the loading view to the list, or reveals the
 * no-data text. Tapping that text reruns the loader on a new thread. A pull runs RefreshTask,
 * which runs the loader body in the background and then notifies MyAdapter, whose rows read the
 * same list field.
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
import com.daltetia.Portal.originapp1.utils.HomeRecruit;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.List;

public class CompanyRecruitAct extends Activity implements View.OnClickListener {
	ViewSwitcher viewSwitcher;
	private TextView mNoData;
	MyAdapter adapter;
	MyListView listView;
	GetFunctions getFunction;
	/**
	 * Value of the Sid extra, sent as the third argument of every GetRecruit call. It stays null
	 * if the extra is missing.
	 */
	private String Sid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_recruit);
		getFunction = new GetFunctions();
		Sid = this.getIntent().getStringExtra(
				"Sid");
		// Starting the loader before initViews works because its message waits in the main looper
		// until onCreate has returned and the views are set.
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
		// The list goes in first as child 0, the child the handler shows on success. The loading
		// view becomes child 1.
		viewSwitcher.addView(listView);
		LayoutInflater inflater = LayoutInflater.from(CompanyRecruitAct.this
				.getApplicationContext());
		FrameLayout mLoading = (FrameLayout) inflater.inflate(R.layout.loading, null,
				false);
		viewSwitcher.addView(mLoading);
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// Shows child 1, the loading view, until the first result arrives.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
		listView.onRefreshComp();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data: {
			mNoData.setVisibility(View.GONE);
			// A new thread runs the loader. Calling start() again on the finished thread would
			// throw IllegalThreadStateException.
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

			// Assigned on the loader's thread and read by MyAdapter on the main thread.
			list = getFunction.GetRecruit("Yellow", "GetRecruit", Sid);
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

	/**
	 * Handles 1 (rows loaded), and 2 (load failed) and -1 (empty list) alike.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				viewSwitcher.setDisplayedChild(0);
			} else if (msg.what == 2 || msg.what == -1) {
				// On failure or no rows the no-data text shows and the refresh indicator stops.
				mNoData.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
			}
		}
	};

	private List<HomeRecruit> list = null;

	private class MyAdapter extends BaseAdapter {

		public int getCount() {
			// Reports no rows while list is null, so getView builds rows only after a load has
			// stored a list.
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
				// Inflates and caches the row views once per new row. Recycled rows take their
				// holder from the tag.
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
				// Only the title and intro texts are filled for each row.
				viewHolder.ItemTitle.setText(list.get(position).getTitle());
				viewHolder.ItemText.setText(list.get(position).getIntro());
				return convertView;
			}
			return null;

		}

	}

	public static class ViewHolder {
		ImageView imgitem;
		TextView ItemURL;
		TextView ItemTitle;
		TextView ItemText;
		ImageView ItemImage;
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(CompanyRecruitAct.this,
					TextWebAct.class);
			// The list index is position minus one: a tap at position 2 sends the id of
			// list.get(1). UType is fixed to Recruit for every entry.
			intent.putExtra("Sid", list.get(position - 1).getId());
			intent.putExtra("UType", "Recruit");
			startActivity(intent);
		}
	};

	public void home_back(View v) {
		Intent i = new Intent();
		// Closes with RESULT_FIRST_USER and an empty intent, then plays the zoom-right transition.
		this.setResult(RESULT_FIRST_USER, i);
		this.finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	/**
	 * Pull-to-refresh task: waits one second and reloads off the main thread, then updates the
	 * rows on the main thread.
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
			// Runs the loader body synchronously here instead of starting a thread. Its message
			// still goes to the handler, which on success sets the adapter and shows the list.
			loader.run();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The reload ran in doInBackground, so the null check below sees its result.
			if (list != null) {
				// When the reload fails, list is null and this block is skipped. The handler's
				// message 2 stops the indicator instead.
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}

		}
	}

}
