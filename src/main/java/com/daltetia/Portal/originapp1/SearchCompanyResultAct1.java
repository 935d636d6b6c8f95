/*
 * Shows paged company search results for the Method, SearchType and Keyword extras, using the
 * MActivity request cycle. mlistview.start(1) calls the PageRun with a page number, which stores
 * it in mPage and calls dataLoad. dataLoad sends a GetYellow request through loadData, and
 * disposeMessage appends each page's YellowListAdapter to the list. Pull-to-refresh reloads the
 * list, and disposeMsg can reload it or switch the heading and typeid.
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
import com.daltetia.Portal.originapp1.Json.JsonYellowList;
import com.daltetia.Portal.originapp1.adapter.YellowListAdapter;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.Portal.originapp1.widget.FootLoadingShow;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

/** 搜索企业结果*/
public class SearchCompanyResultAct1 extends MActivity {
	/**把读取的数据显示到listview的集合*/
	private PageListView mlistview;
	/**  页面label控件*/
	TextView title;
	/** 窗口宽度*/
	private int window_width;
	private String[] data = null;
	private String[] feileiids = null;
	int list_flag;
	/** 分页*/
	int mPage = 1;
	/*** 本地数据库*/
	DatabaseHandler db;
	SimpleAdapter list_set_dapter;
	GetFunctions getFunction;
	String Keyword,SearchType,Method;
	PullReloadView prv;
	String typeid = "0";
	/**
	 * Sent as the page size; the end-of-list check in disposeMessage uses its own threshold of 8.
	 */
	String pagesize = "10";
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.searchcompanyresult1);
		setId("SearchCompanyResultAct1");
		list_flag = -1;
		//获取窗口的宽度
		window_width = this.getWindowManager().getDefaultDisplay().getWidth();
		//建立本地数据库
		db = new DatabaseHandler(getApplicationContext());
		getFunction=new GetFunctions();
		Method=getIntent().getStringExtra("Method");
		SearchType=getIntent().getStringExtra("SearchType");
		Keyword=getIntent().getStringExtra("Keyword");
		initViews();
		prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mlistview.reload();
			}
		});
		mlistview.setLoadData(new PageListView.PageRun() {
			@Override
			public void run(int page) {
				// Must be stored before dataLoad, which reads mPage to build the pageindex
				// parameter.
				mPage = page;
				dataLoad(new int[] { 1 });
			}
		});
		mlistview.setLoadView(new FootLoadingShow(this));
		mlistview.start(1);
	}
	@Override
	public void disposeMsg(int type, Object obj) {
		super.disposeMsg(type, obj);
		// Type 0 repeats the request for the page already held in mPage.
		if (type == 0) {
			dataLoad(new int[] { 1 });
		}
		// obj is read as a String array holding a display name at index 0 and a type id at index
		// 1.
		if (type == 100) {// 选择栏目后回调
			String[] nameaddid = ((String[]) obj);
			title.setText(nameaddid[0]);
			F.title2 = nameaddid[0];
			typeid = nameaddid[1];
			mlistview.reload();
		}
	}
	private void initViews() {
		title = (TextView) findViewById(R.id.title);
		mlistview=(PageListView) findViewById(R.defaults.list);
		prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
	}
	@Override
	public void dataLoad(int[] types) {
		switch (types[0]) {
		case 1:
			// A logged-in user's request also carries LoginId, UserName and UserPass from
			// Constant; otherwise only the search and paging parameters are sent.
			if (db.isLogin()) {
				loadData(new Updateone[] { new Updateone2json("GetYellow",
						new String[][] { { "UType", "Search" }, { "MHID", Constant.MHID },{"Method", Method},{"SearchType", SearchType},{"Keyword", Keyword},
						{ "LoginId", Constant.LoginId },{"UserName", Constant.UserName}, { "pagesize", pagesize },
						{ "pageindex", mPage + "" }, { "UserPass", Constant.UserPass } }) });
			} else {
				loadData(new Updateone[] { new Updateone2json("GetYellow",
						new String[][] { { "UType", "Search" }, { "MHID", Constant.MHID },{"Method", Method},{"SearchType", SearchType}, { "pagesize", pagesize },{ "pageindex", mPage + "" },{"Keyword", Keyword} }) });
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build != null) {
			if(son.mgetmethod.equals("GetYellow")){
				JsonYellowList builder = (JsonYellowList) son.build;
				YellowListAdapter adapter = new YellowListAdapter(
						this, builder.yellowlist);
				mlistview.addData(adapter);
				// A page with fewer than 8 rows ends paging: 7 rows stops further loads, while a
				// full page of 10 lets the next page load.
				if (builder.yellowlist.size() < 8) {
					mlistview.endPage();
				}
			}
		}
		// Called on every reply, even one with no build, so the pull-to-refresh indicator always
		// stops.
		prv.refreshComplete();
	}
	/**
	 * Returns RESULT_OK with an empty intent to the caller, then plays the zoom-right transition
	 * after finishing.
	 */
	public void main_back(View v) {
		Intent i=new Intent();
		setResult(RESULT_OK, i);
		SearchCompanyResultAct1.this.finish();
		overridePendingTransition(R.anim.zoom_right_in,R.anim.zoom_right_out);
	}
}
