/*
 * Shows search results as a paged, pull-to-refresh list, using the criteria passed in the intent
 * extras. create wires the list so that each page request calls dataLoad with code 1 and the page
 * number, and pulling down reloads it. dataLoad sends a GetShowByType request with those criteria,
 * and disposeMessage turns the parsed reply into a ShowListAdapter appended to the list, ending
 * paging when a page has fewer than ten items.
 */
package com.daltetia.Portal.originapp1;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp1.Json.JsonShowist;
import com.daltetia.Portal.originapp1.adapter.ShowListAdapter;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.widget.FootLoadingShow;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class SearchExhibitionAct1 extends MActivity {

	TextView title;
	ImageView back, choose;
	PullReloadView prv;
	private PageListView mlistview;

	/** 商户id */
	String mhid = "";
	String typeid = "0";
	String method = "";
	private int window_width;
	
	private String[] data = { "全部", "供应", "求购" };
	private String[] feileiids = null;

	private int mPage = 1;
	
	String Method;
	String SearchType;
	String Keyword;
	String StartDate;
	String EndDate;
	/**
	 * Page size sent to the server; disposeMessage checks against a literal 10 for the last page,
	 * so the two must change together.
	 */
	String pagesize="10";//每页条数

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.searchexhibition);
		initview();
		// Extras are read before the list is started, so every request that dataLoad builds
		// carries them.
		Method = getIntent().getStringExtra("Method");
		SearchType = getIntent().getStringExtra("SearchType");
		Keyword = getIntent().getStringExtra("Keyword");
		StartDate = getIntent().getStringExtra("StartDate");
		EndDate = getIntent().getStringExtra("EndDate");
		
		prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				mlistview.reload();
			}
		});
		mlistview.setLoadData(new PageListView.PageRun()//每次滚动时候触发
		{
			@Override
			public void run(int page)
			{
				// mPage is stored before dataLoad because the request reads it as pageindex.
				mPage = page;
				dataLoad(new int[] { 1 });
			}
		});
		mlistview.setLoadView(new FootLoadingShow(this));
		mlistview.start(1);
		// Code 0 has no case in dataLoad, so this call sends no request.
		dataLoad(new int[] { 0 });
	}

	public void initview() {
		title = (TextView) findViewById(R.id.title);
		prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
		mlistview = (PageListView) findViewById(R.defaults.list);
		
		back = (ImageView) findViewById(R.id.back);
		choose = (ImageView) findViewById(R.id.choose);

		RelativeLayout layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		layout_top.setVisibility(View.VISIBLE);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void dataLoad(int[] dType) {
		switch (dType[0]) {
		// 分页加载数据
		case 1:
			// Every criterion goes out as a string, with UType fixed to "Search" and MHID taken
			// from Constant.
			loadData(new Updateone[] { new Updateone2json("GetShowByType", new String[][] {
					{ "UType", "Search" }, { "MHID", Constant.MHID },
					{ "Method", Method }, { "Keyword", Keyword },
					{ "StartDate", StartDate }, { "EndDate", EndDate },
					{ "SearchType", SearchType }, { "pagesize", pagesize },
					{ "pageindex", "" + mPage } }) });
			break;
		}
	}
	
	@Override
	public void disposeMessage(Son son) throws Exception {
		if (null != son.build && son.mgetmethod.equals("GetShowByType")) {
			
			JsonShowist builder = (JsonShowist) son.build;
			if (builder.newslist.size() > 0) {
				ShowListAdapter adapter = new ShowListAdapter(this,builder.newslist);
				mlistview.addData(adapter);
			}
			// A short page ends paging: with pagesize 10, a reply of 4 items calls endPage, and so
			// does an empty reply.
			if (builder.newslist.size() < 10) {
				mlistview.endPage();
			}

		}
		
		// Runs for replies of any method, so the pull-refresh indicator is stopped even when the
		// reply is not a GetShowByType one.
		prv.refreshComplete();
	}
}
