/*
 * Shows product search results one page at a time in a paged list inside a pull-to-reload view.
 * create reads Method, SearchType and Keyword from the intent and wires the pull gesture to reload
 * the list. It also gives the list a page callback that records the page number and sends a
 * GetMaleger request through dataLoad. disposeMessage turns each GetMaleger response into an
 * adapter appended to the list and ends paging on a short page. A message 100 carrying a name and
 * a type id retitles the screen and reloads from the start.
 */
package com.daltetia.Portal.originapp1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.F;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp1.Json.JsonProductchildlist;
import com.daltetia.Portal.originapp1.adapter.ProductwListAdapter;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.Portal.originapp1.widget.FootLoadingShow;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class SearchProductResultAct1 extends MActivity {
	String Method;
	String SearchType;
	String Keyword;
	private PageListView mlistview;
	GetFunctions getFunction;
	PullReloadView prv;
	TextView title;
	int list_flag;
	SimpleAdapter list_set_dapter;
	DatabaseHandler db;
	private int window_width;

	int mPage = 1;

	String typeid = "0";

	String pagesize = "10";

	private String[] data = null;
	private String[] feileiids = null;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.searchcompanyresult1);
		setId("SearchProductResultAct1");
		list_flag = -1;
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		db = new DatabaseHandler(getApplicationContext());
		getFunction = new GetFunctions();
		Method = getIntent().getStringExtra("Method");
		SearchType = getIntent().getStringExtra("SearchType");
		Keyword = getIntent().getStringExtra("Keyword");
		initViews();
		prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mlistview.reload();
			}
		});
		// The list calls this with the page it needs; storing it in mPage first makes dataLoad
		// send that page as pageindex, so page 3 goes out as "3".
		mlistview.setLoadData(new PageListView.PageRun() {

			@Override
			public void run(int page) {
				mPage = page;
				dataLoad(new int[] { 1 });
			}
		});
		mlistview.setLoadView(new FootLoadingShow(this));
		// Starting at page 1 triggers the first request through the page callback.
		mlistview.start(1);
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void disposeMsg(int what, Object obj) {
		super.disposeMsg(what, obj);
		switch (what) {
		case 0:
			// Code 0 repeats the request for the current mPage.
			dataLoad(new int[] { 1 });
			break;
		case 100:
			// obj carries { name, type id }
			String[] nameaddid = (String[]) obj;
			title.setText(nameaddid[0]);
			F.title2 = nameaddid[0];
			typeid = nameaddid[1];
			mlistview.reload();

			break;
		}
	}

	private void initViews() {
		title = (TextView) findViewById(R.id.title);

		mlistview = (PageListView) findViewById(R.defaults.list);
		prv = (PullReloadView) findViewById(R.defaults.pullReloadView);

	}

	@Override
	public void dataLoad(int[] types) {
		switch (types[0]) {
		case 1:
			// A logged-in user's request adds LoginId, UserName and UserPass from Constant;
			// otherwise only the search fields and the paging values go out.
			if (db.isLogin()) {
				loadData(new Updateone[] { new Updateone2json("GetMaleger", new String[][] {
						{ "UType", "Search" }, { "MHID", Constant.MHID },
						{ "Method", Method }, { "SearchType", SearchType },
						{ "Keyword", Keyword }, { "LoginId", Constant.LoginId },
						{ "UserName", Constant.UserName },
						{ "pagesize", pagesize }, { "pageindex", mPage + "" },
						{ "UserPass", Constant.UserPass } }) });
			} else {
				loadData(new Updateone[] { new Updateone2json("GetMaleger", new String[][] {
						{ "UType", "Search" }, { "MHID", Constant.MHID },
						{ "Method", Method }, { "SearchType", SearchType },
						{ "pagesize", pagesize }, { "pageindex", mPage + "" },
						{ "Keyword", Keyword } }) });
			}
			break;
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		JsonProductchildlist builder;
		if (son.build != null && son.mgetmethod.equals("GetMaleger")) {
			builder = (JsonProductchildlist) son.build;
			ProductwListAdapter adapter = new ProductwListAdapter(this,
					builder.yellowlist);
			mlistview.addData(adapter);
			// A page of fewer than 8 products ends paging: 5 rows stop further loads, while 8, 9
			// or 10 rows let the list ask for the next page.
			if (builder.yellowlist.size() < 8) {
				mlistview.endPage();
			}
		}
		// Runs for every response, matched or not, so the pull-to-reload indicator is always
		// released.
		prv.refreshComplete();
	}

	public void main_back(View v) {
		Intent i = new Intent();
		setResult(RESULT_OK, i);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
}
