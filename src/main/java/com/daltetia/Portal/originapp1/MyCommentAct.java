package com.daltetia.Portal.originapp1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.utils.Comment;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的评论：点击打开所评内容的评论列表。
 */
public class MyCommentAct extends Activity {
	MyListView listView;
	TextView mNoData;
	GetFunctions getFunction;
	private List<Comment> list = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_list);
		((TextView) findViewById(R.id.title)).setText("我的评论");
		getFunction = new GetFunctions();
		mNoData = (TextView) findViewById(R.id.no_data);
		listView = new MyListView(this);
		listView.setDivider(getResources().getDrawable(R.drawable.line3));
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(new MyListView.OnRefreshListener() {
			public void onRefresh() {
				new Thread(load).start();
			}
		});
		listView.setOnItemClickListener(listener);
		((ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic)).addView(listView);
		listView.onRefreshComp();
	}

	Runnable load = new Runnable() {
		public void run() {
			final List<Comment> comments = getFunction.GetMyComment();
			runOnUiThread(new Runnable() {
				public void run() {
					list = comments;
					List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
					for (int i = 0; list != null && i < list.size(); i++) {
						HashMap<String, String> row = new HashMap<String, String>();
						row.put("content", list.get(i).getContent());
						row.put("title", list.get(i).getTitle() + "  " + list.get(i).getPubTime());
						rows.add(row);
					}
					listView.setAdapter(new SimpleAdapter(MyCommentAct.this, rows, android.R.layout.simple_list_item_2,
							new String[] { "content", "title" }, new int[] { android.R.id.text1, android.R.id.text2 }));
					mNoData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
					listView.onRefreshComplete();
				}
			});
		}
	};

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Comment comment = list.get(position - 1);
			Intent intent = new Intent(MyCommentAct.this, CommentDetailAct.class);
			intent.putExtra("str_id", comment.getSourceId());
			intent.putExtra("activity_name", comment.getTypeName());
			intent.putExtra("str_title", comment.getTitle());
			startActivity(intent);
		}
	};

	public void home_back(View v) {
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
}
