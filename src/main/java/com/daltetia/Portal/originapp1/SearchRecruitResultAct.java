/*
 * Shows recruitment search results in a pull-to-refresh list, searched by the Method and Keyword
 * extras. The loader thread, started in onCreate, stores the result of SearchRecruit in the shared
 * list and posts a result code to the handler. When rows exist, the handler attaches the adapter
 * and switches from the loading view to the list; when the list is empty or null, it shows the "no
 * data" text. A pull reruns the loader's body inside RefreshTask after a one-second pause, and
 * tapping "no data" reruns it on a new thread. Tapping a row opens TextWebAct for that entry.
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
import com.daltetia.Portal.originapp1.utils.HomeRecruit;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.List;

public class SearchRecruitResultAct extends Activity implements View.OnClickListener {
	MyListView listView;
	List<HomeRecruit> list;
	GetFunctions getFunction;
	MyAdapter adapter;
	String Method;
	String Keyword;
	private TextView mNoData;
	private FrameLayout mLoading;
	ViewSwitcher viewSwitcher;

	/**
	 * Each pull creates its own RefreshTask because an AsyncTask can be executed only once.
	 */
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			RefreshTask task = new RefreshTask();
			task.execute();
		}
	};

	class RefreshTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// loader's body runs directly here. The Thread object is not started again.
			loader.run();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// notifyDataSetChanged makes the adapter pick up the replaced list; nothing is done
			// here for a null list, but the loader's message to the handler still completes the
			// refresh.
			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		getFunction = new GetFunctions();
		Method = getIntent().getStringExtra("Method");
		Keyword = getIntent().getStringExtra("Keyword");
		Log.v("Method====", "Method====" + Method);
		Log.v("Keyword====", "Keyword====" + Keyword);
		loader.start();
		initViews();
	}

	private void initViews() {
		adapter = new MyAdapter();
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(this);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		viewSwitcher.addView(listView);
		listView.onRefreshComp();
		View v = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.loading, null, false);
		viewSwitcher.addView(v);
		mNoData = (TextView) v.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// The loading view, added second, is shown first; it stays on screen until a code 1
		// message selects child 0.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			// The retry wraps loader in a new Thread, since loader itself has already been
			// started.
			new Thread(loader).start();
			break;
		}
	}

	Thread loader = new Thread() {
		public void run() {
			super.run();
			// Runs on a background thread, while the main thread reads list through the adapter
			// and the click listener.
			list = getFunction.SearchRecruit(Method, Keyword);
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

	// 1: results loaded, 2 or -1: show the "no data" view
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(0);
			} else if (msg.what == 2 || msg.what == -1) {
				mNoData.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
			}
		}
	};

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(SearchRecruitResultAct.this, TextWebAct.class);
			// Position 1 is the first entry, since row 0 is the list's header; the entry's id goes
			// out as Sid and the position doubles as the request code.
			intent.putExtra("Sid", list.get(position - 1).getId());
			intent.putExtra("UType", "Recruit");
			SearchRecruitResultAct.this.startActivityForResult(intent, position);
		}
	};

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list counts as zero rows.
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
				// Only rows that are not being recycled are inflated; a recycled row carries its
				// ViewHolder in its tag.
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

				// Row fields come from getCName() and getTitle() of the entry at the same
				// position, with no header offset.
				holder.tv_date.setText(list.get(position).getCName());

				holder.tv_title.setText(list.get(position).getTitle());

				view = convertView;
			}
			return view;
		}
	}

	public static class ViewHolder {
		TextView tv_date;
		TextView tv_title;
		ImageView tv_image;
	}

	public void home_back(View v) {
		Intent i = new Intent();
		setResult(RESULT_OK, i);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
}
