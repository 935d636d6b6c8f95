/*
 * Shows recruitment search results page by page in a paged list wrapped in a pull-to-reload view.
 * create binds the views, reads Method and Keyword, and gives the list a page callback that stores
 * the page number and sends a GetRecruitByType request. disposeMessage appends each non-empty page
 * as its own adapter and ends paging on a short page. The back image closes the screen.
 */
package com.daltetia.Portal.originapp1;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp1.Json.JsonZhaoPingList;
import com.daltetia.Portal.originapp1.adapter.ZhaopingListAdapter;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.widget.FootLoadingShow;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class SearchRecruitResultAct1 extends MActivity {
	TextView title;
	private PageListView mlistview;
	PullReloadView prv;
	String mhid = "";
	String typeid = "0";
	String method = "";
	ImageView back, choose;
	String Method;
	String Keyword;
	private int window_width;
	private String[] data = { "全部", "供应", "求购" };
	private String[] feileiids = null;
	private int mPage = 1;
	String pagesize = "10";

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.searchrecruiresult1);
		initview();
		// The extras are read after initview but before start(1), so the first request already
		// carries them.
		Method = getIntent().getStringExtra("Method");
		Keyword = getIntent().getStringExtra("Keyword");
		prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mlistview.reload();
			}
		});
		mlistview.setLoadData(new PageListView.PageRun() {

			@Override
			public void run(int page) {
				mPage = page;
				dataLoad(new int[] { 1 });
			}
		});
		mlistview.setLoadView(new FootLoadingShow(this));
		// Page 1 is requested here through the page callback.
		mlistview.start(1);
		dataLoad(new int[] { 0 });
	}

	public void initview() {
		title = (TextView) findViewById(R.id.title);
		prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
		mlistview = (PageListView) findViewById(R.defaults.list);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes without setting a result.
				SearchRecruitResultAct1.this.finish();
			}
		});
	}

	@Override
	public void dataLoad(int[] types) {
		switch (types[0]) {
		case 1:
			loadData(new Updateone[] { new Updateone2json("GetRecruitByType", new String[][] {
					{ "UType", "Search" }, { "MHID", Constant.MHID },
					{ "Method", Method }, { "Keyword", Keyword },
					{ "pagesize", pagesize }, { "pageindex", mPage + "" } }) });
			break;
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		JsonZhaoPingList builder;
		if (son.build != null && son.mgetmethod.equals("GetRecruitByType")) {
			builder = (JsonZhaoPingList) son.build;
			if (builder.newslist.size() > 0) {
				ZhaopingListAdapter zhaopingadapter = new ZhaopingListAdapter(
						this, builder.newslist);
				mlistview.addData(zhaopingadapter);
			}
			// The threshold matches the page size of 10: a full page of 10 keeps paging on, while
			// 7 rows end it.
			if (builder.newslist.size() < 10) {
				mlistview.endPage();
			}
		}
		// Called for every response, so the pull indicator is released even when no rows arrive.
		prv.refreshComplete();
	}
}
