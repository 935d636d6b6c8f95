/*
 * Shows a pull-to-refresh list of products fetched through GetFunctions.GetProduct for the TypeId2
 * extra, and opens CompProDetailAct with the tapped product. onCreate starts the loader thread,
 * which writes the shared list field and posts an outcome code to the main-thread handler. The
 * handler then swaps the ViewSwitcher from its loading child to the list, or shows the no-data
 * text. Tapping that text reruns the loader on a new thread. Pulling the list runs RefreshTask,
 * which runs the loader's body in the background and then notifies MyAdapter, whose rows read the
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
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.utils.HomeProduct;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.List;

public class CompanyProjectAct extends Activity implements View.OnClickListener {
	/**
	 * Inflated loading layout. It holds the no-data text and becomes the ViewSwitcher's second
	 * child.
	 */
	private FrameLayout mLoading;
	ViewSwitcher viewSwitcher;
	private TextView mNoData;
	MImageView img;
	MyAdapter adapter;
	MyListView listView;
	GetFunctions getFunction;
	/**
	 * Key read from the TypeId2 extra and passed as the third argument of every GetProduct call.
	 * It is null if the extra is absent.
	 */
	String typeId2;
	private int window_width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_project);
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		typeId2 = this.getIntent().getStringExtra("TypeId2");
		TextView title = (TextView) findViewById(R.id.title);
		// Without a name extra the title keeps whatever text the layout gives it.
		if (this.getIntent().getStringExtra("name") != null) {
			title.setText(this.getIntent().getStringExtra("name"));
		}
		getFunction = new GetFunctions();
		// The loader starts before the views exist. This works because its message waits in the
		// main looper until onCreate returns, and by then initViews has set listView, viewSwitcher
		// and mNoData.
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
		// Child order matters: the list is child 0, which the handler selects on success, and the
		// loading view added next is child 1.
		viewSwitcher.addView(listView);
		LayoutInflater inflater = LayoutInflater.from(CompanyProjectAct.this
				.getApplicationContext());
		mLoading = (FrameLayout) inflater.inflate(R.layout.loading, null, false);
		viewSwitcher.addView(mLoading);
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// Moves from child 0 to child 1, so the loading view shows until the first load reports.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
		listView.onRefreshComp();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data: {
			mNoData.setVisibility(View.GONE);
			// A Thread can be started only once, so a new thread runs the same loader again.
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

			// Assigned on a background thread and read by the adapter on the main thread. The
			// outcome code below is chosen from this value.
			list = getFunction.GetProduct("Product", "GetProduct", typeId2);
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
	 * Created on the main thread while the activity is built, so messages are handled there.
	 * An empty list (-1) shows the no-data text as a failed load (2) does.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				// Shows the list, the switcher's first child, in place of the loading view.
				viewSwitcher.setDisplayedChild(0);

			} else if (msg.what == 2 || msg.what == -1) {
				mNoData.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				// Stops the pull indicator here as well, because RefreshTask's onPostExecute skips
				// that step when list is null.
				listView.onRefreshComplete();
			}
		}
	};

	private List<HomeProduct> list = null;

	private class MyAdapter extends BaseAdapter {

		public int getCount() {
			// Zero rows while list is null, so getView is asked for rows only after a load has
			// stored a list.
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			// Rows read list by position directly, so the adapter keeps no item objects or ids of
			// its own.
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (list != null) {
				ViewHolder viewHolder;
				// A new row is inflated once and its views cached in a ViewHolder tag. A recycled
				// row reuses the cached views.
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = getLayoutInflater().inflate(
							R.layout.newsecond, null);
					viewHolder.tv_title = (TextView) convertView
							.findViewById(R.id.tv_title);
					viewHolder.tv_price = (TextView) convertView
							.findViewById(R.id.tv_price);
					viewHolder.tv_image = (MImageView) convertView
							.findViewById(R.id.img);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				viewHolder.tv_title.setText(list.get(position).getTitle());
				viewHolder.tv_price.setText("￥" + list.get(position).getPrice());
				viewHolder.tv_image.setObj(list.get(position).getImageUrl());
				return convertView;
			}
			return null;

		}

	}

	public static class ViewHolder {

		TextView tv_title;
		MImageView tv_image;
		TextView tv_price;
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(CompanyProjectAct.this,
					CompProDetailAct.class);
			// The click position is one ahead of the list index: a tap at position 3 opens
			// list.get(2).
			HomeProduct product = list.get(position - 1);
			Bundle bundle = new Bundle();
			bundle.putSerializable("product", product);
			intent.putExtras(bundle);
			// The clicked position doubles as the request code.
			startActivityForResult(intent, position);

		}
	};

	/**
	 * Returns RESULT_OK with an empty intent, then plays the zoom-right transition as the activity
	 * closes.
	 */
	public void home_back(View v) {
		Intent i = new Intent();
		this.setResult(RESULT_OK, i);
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
			// Calls the loader's body directly on this background thread, so it blocks until the
			// fetch ends. Its outcome message still reaches the handler, which on success sets the
			// adapter and shows the list again.
			loader.run();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The fetch ran in doInBackground, so the check below already sees the new list.
			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}

		}
	}

}
