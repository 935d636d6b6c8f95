/*
 * Lists the comments of one item, identified by the "str_id" extra, and lets a logged-in user post
 * a comment or toggle a favorite. The loader thread fetches comments into the shared list field
 * and reports a status code to handler, which attaches the adapter and completes the refresh
 * header. Pull-to-refresh, a tap on the no-data text and a successful post all rerun the same
 * loader. The favorite state is kept in DatabaseHandler as "0" or "1" and picks which handler
 * message toggles it. Users who are not logged in are sent to SignInActivity instead.
 */
package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.Portal.originapp1.utils.Comment;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.List;

/**
 * 说明：评论主页
 */
public class CommentDetailAct extends Activity implements View.OnClickListener {
	/**
	 * Local store that answers isLogin and holds the favorite flag as "0" or "1".
	 */
	DatabaseHandler db;
	private Toast toast;
	private List<Comment> list = null;
	MyListView listView;
	private TextView mNoData;
	Context context;
	ViewSwitcher viewSwitcher;
	MyAdapter adapter;
	GetFunctions getFunction;
	private TextView bottom_comment;
	private Button bottom_favor;
	private View popupWindowView;
	private PopupWindow popupWindow;
	private ImageView write_content_cancel, write_content_ok;
	private EditText edit_content;
	/**
	 * Read from the Intent extras. str_id and activity_name go to both SetCollect and SetComment,
	 * and str_title goes only to SetComment.
	 */
	private String str_id, activity_name, str_title;
	/**
	 * Used both by the length filter and by the counter text, so the two always agree.
	 */
	private int MAX_LENGTH = 140;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_detail);
		context = this;
		db = new DatabaseHandler(getApplicationContext());
		getFunction = new GetFunctions();
		str_id = getIntent().getStringExtra("str_id");
		activity_name = getIntent().getStringExtra("activity_name");
		str_title = getIntent().getStringExtra("str_title");
		initViews();
		// Starts the first load. The Thread object is started only here; reloads call its run()
		// on a new Thread or in the refresh task.
		loader.start();
	}

	private void initViews() {
		adapter = new MyAdapter();
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(this);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		viewSwitcher.addView(listView);
		View nodata = LayoutInflater.from(getApplicationContext()).inflate(R.layout.loading, null, false);
		viewSwitcher.addView(nodata);
		mNoData = (TextView) nodata.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// The list is the first child and the loading view the second. showNext shows the loading
		// view while loading, and message 1 shows the list again.
		viewSwitcher.showNext();
		bottom_favor = (Button) findViewById(R.id.bottom_favor);
		// When the stored flag is "1", the favorite button starts with its pressed icon.
		if (db.GetCollect().equals("1"))
			bottom_favor.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_favor_icon_p));
		bottom_favor.setOnClickListener(this);
		bottom_comment = (TextView) findViewById(R.id.bottom_comment);
		bottom_comment.setOnClickListener(this);
	}

	/**
	 * A pull on the list starts a RefreshTask, which reloads off the UI thread.
	 */
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		public void onRefresh() {
			RefreshTask task = new RefreshTask();
			task.execute();
		}
	};

	public static class ViewHolder {
		TextView comment, user_name, time;
	}

	/**
	 * Replaces the shared list and then reports 1 for a non-empty list, -1 for an empty one and 2
	 * for a null result.
	 */
	Thread loader = new Thread() {
		@Override
		public void run() {
			super.run();
			list = getFunction.GetComment("Comment", "GetComment", str_id);
			if (list != null) {
				if (list.size() == 0)
					handler.sendEmptyMessage(-1);
				else
					handler.sendEmptyMessage(1);
			} else
				handler.sendEmptyMessage(2);
		}
	};
	/**
	 * Code 0 follows a posted comment. Codes 1, 2 and -1 come from loader. Codes 3 and 4 add or
	 * remove the favorite.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Hides the soft keyboard before dismissing the editor popup, so the keyboard does
				// not stay open over the list.
				if (popupWindow != null && popupWindow.isShowing()) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					popupWindow.dismiss();
				}
				// loader.run() goes on a new Thread, as a started Thread cannot be started again.
				new Thread(loader).start();
			} else if (msg.what == 1) {
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(0);
			} else if (msg.what == 2 || msg.what == -1) {
				// The switcher is left on the loading view, so the no-data text appears there, and
				// a tap on it starts another load.
				mNoData.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
			} else if (msg.what == 3) {
				Log.v("str_isCollect====", "str_isCollect====" + "0");
				// Sends "1" to add the favorite. The local flag and the icon change only when the
				// call returns 1.
				int result = getFunction.SetCollect("Collect", "SetCollect", str_id, activity_name, "1");
				if (result == 1) {
					showTextToast(context, "收藏成功");
					bottom_favor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bottom_favor_icon_p));
					db.SetCollect("1");
				}
			} else if (msg.what == 4) {
				Log.v("str_isCollect====", "str_isCollect====" + "1");
				// Sends "0" to remove the favorite, with the same rule: the flag and icon change
				// only on a result of 1.
				int result = getFunction.SetCollect("Collect", "SetCollect", str_id, activity_name, "0");
				if (result == 1) {
					showTextToast(context, "取消收藏成功");
					bottom_favor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bottom_favor_icon_n));
					db.SetCollect("0");
				}
			}

		};
	};

	/**
	 * Waits 1 s and reloads in the background. The refresh header is completed here only when a
	 * list exists.
	 */
	class RefreshTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			loader.run();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}
	}

	/**
	 * Reads the shared list field directly, so a reload shows up after notifyDataSetChanged or
	 * setAdapter. getCount returns 0 while the list is null.
	 */
	private class MyAdapter extends BaseAdapter {
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		public Object getItem(int i) {
			return null;
		}

		public long getItemId(int i) {
			return 0;
		}

		public View getView(int i, View view, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row and stores its holder only for new views, and reuses the holder of
			// recycled ones.
			if (view == null) {
				holder = new ViewHolder();
				view = getLayoutInflater().inflate(R.layout.list_comment_detail, null);
				holder.comment = (TextView) view.findViewById(R.id.comment);
				holder.user_name = (TextView) view.findViewById(R.id.user_name);
				holder.time = (TextView) view.findViewById(R.id.time);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.comment.setText(list.get(i).getContent());
			holder.user_name.setText(list.get(i).getUserName());
			holder.time.setText(list.get(i).getPubTime());
			return view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hides the no-data text and loads again on a fresh Thread.
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			new Thread(loader).start();
			break;
		case R.id.bottom_comment:// 发起评论
			// A new popup and new listeners are built on each tap, so edit_content always refers
			// to the editor currently shown.
			if (db.isLogin()) {
				LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				popupWindowView = layoutInflater.inflate(R.layout.popupwindow, null);
				// The popup is focusable so that its EditText can take keyboard input.
				popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setAnimationStyle(R.style.popupAnimation);
				write_content_cancel = (ImageView) popupWindowView.findViewById(R.id.write_content_cancel);
				write_content_cancel.setOnClickListener(this);
				write_content_ok = (ImageView) popupWindowView.findViewById(R.id.write_content_ok);
				write_content_ok.setOnClickListener(this);
				edit_content = (EditText) popupWindowView.findViewById(R.id.edit_content);
				final TextView write_num = (TextView) popupWindowView.findViewById(R.id.write_num);
				edit_content.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						String num = edit_content.getText().toString();
						// Shows the current length against the cap, for example 12 typed
						// characters give "12/140".
						write_num.setText(num.length() + "/" + MAX_LENGTH);
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
				// LengthFilter rejects input beyond 140 characters, so the counter stops at
				// "140/140".
				edit_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH) });
				popupWindow.showAtLocation(write_content_cancel, Gravity.CENTER, 0, 0);
			} else {
				Toast.makeText(CommentDetailAct.this, "你还没登录呢，请先登录！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(CommentDetailAct.this, SignInActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.bottom_favor:
			if (db.isLogin()) {
				// Flag "0" sends 3 to add the favorite and "1" sends 4 to remove it. Any other
				// value does nothing.
				if (db.GetCollect().equals("0"))
					handler.sendEmptyMessage(3);
				else if (db.GetCollect().equals("1"))
					handler.sendEmptyMessage(4);
			} else {
				Toast.makeText(CommentDetailAct.this, "你还没登录呢，请先登录！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(CommentDetailAct.this, SignInActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.write_content_cancel:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.write_content_ok:
			// Posts the typed text. On success, message 0 closes the popup and reloads the list.
			// On failure the popup stays open with the text kept.
			boolean set_comment_flag = getFunction.SetComment("Comment", "SetComment", str_id, activity_name, str_title, edit_content.getText().toString());
			if (set_comment_flag) {
				showTextToast(context, "评论成功");
				handler.sendEmptyMessage(0);
			} else
				showTextToast(context, "评论失败");
			break;
		default:
			break;
		}
	}

	/**
	 * Reuses one Toast, so a new message replaces the visible text instead of queueing another
	 * toast.
	 */
	private void showTextToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	// 返回到上个界面
	public void home_back(View v) {
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		this.finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
}
