/*
 * Shows news search results one page at a time through PageListView. The list calls the PageRun
 * callback with a page number, which is stored in mPage before dataLoad sends a GetNewsByType
 * request built from the intent's Method, SearchType and Keyword. The reply arrives in
 * disposeMessage, which appends the page and ends paging on a short page. Pulling down reloads the
 * list from the start.
 */
package com.daltetia.Portal.originapp1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.F;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp1.Json.JsonNewsList;
import com.daltetia.Portal.originapp1.adapter.NewListAdapter;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.widget.FootLoadingShow;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class SearchNewResultAct1 extends MActivity {
	TextView title;
	PullReloadView prv;
	ImageView back;
	private PageListView mlistview;
	NewListAdapter adapter;
	String Method;
	String SearchType;
	String Keyword;
	String mhid = "";
	String typeid = "0";
	String method = "";
	private int mPage = 1;
	/**
	 * Page size sent as text; the short-page test in disposeMessage uses the same number 8.
	 */
	String pagesize = "8";
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.searchnewresult1);
		setId("IndustryNewAct");
		Intent intent = getIntent();
		Method = intent.getStringExtra("Method");
		SearchType = intent.getStringExtra("SearchType");
		Keyword = intent.getStringExtra("Keyword");

		initview();
		prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				mlistview.reload();
			}
		});

		mlistview.setLoadData(new PageListView.PageRun() {

			@Override
			public void run(int page) {
				// Records the requested page so the request built in dataLoad carries it as
				// pageindex.
				mPage = page;
				dataLoad(new int[] { 1 });
			}
		});
		mlistview.setLoadView(new FootLoadingShow(SearchNewResultAct1.this));
		mlistview.start(1);
	}

	public void initview() {
		title = (TextView) findViewById(R.id.title);
		prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
		mlistview = (PageListView) findViewById(R.defaults.list);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void disposeMsg(int type, Object obj) {
		super.disposeMsg(type, obj);
		if (type == 0) {
			String[] nameaddid = (String[]) obj;
			title.setText(nameaddid[0]);
			F.title1 = nameaddid[0];
			// The "全部" entry maps to type id 0; any other entry takes its id from the second array
			// element.
			if (nameaddid[0].equals("全部")) {
				typeid = "0";
			} else {
				typeid = nameaddid[1];
			}
			mlistview.reload();
		}
	}

	@Override
	public void dataLoad(int[] types) {
		switch (types[0]) {
		case 1:
			loadData(new Updateone[] { new Updateone2json("GetNewsByType", new String[][] {
					{ "UType", "Search" }, { "MHID", Constant.MHID },
					{ "Method", Method }, { "SearchType", SearchType },
					{ "pagesize", pagesize }, 
					{ "pageindex", "" + mPage },
					{ "Keyword", Keyword } }) });
			break;

		default:
			break;
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build != null) {
			if (son.mgetmethod.equals("GetNewsByType")) {
				JsonNewsList jsonNews = (JsonNewsList) son.build;
				// An empty page adds nothing to the list.
				if (jsonNews.newslist.size() > 0) {
					adapter = new NewListAdapter(SearchNewResultAct1.this,
							jsonNews.newslist);
					mlistview.addData(adapter);
				}
				
				// A page with fewer than 8 items, such as 5, is taken as the last one and stops
				// further loads; a full page of 8 leaves paging open.
				if (jsonNews.newslist.size() < 8) {
					mlistview.endPage();
				}
			}
		}
		// Runs whether or not a reply was built, so the pull-down indicator stops in both cases.
		prv.refreshComplete();
	}
}
