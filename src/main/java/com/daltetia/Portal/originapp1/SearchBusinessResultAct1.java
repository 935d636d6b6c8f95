/*
 * Shows business search results page by page on the MActivity and PageListView framework. The list
 * asks for a page through PageRun, and dataLoad sends a GetTreadLeadByType request for that page.
 * disposeMessage appends the returned entries and stops paging on a short page. Pull-to-reload and
 * a type change through disposeMsg both restart the list with reload.
 */
package com.daltetia.Portal.originapp1;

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
import com.daltetia.Portal.originapp1.Json.JsonBusinessList;
import com.daltetia.Portal.originapp1.adapter.BusinessListAdapter;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.widget.FootLoadingShow;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class SearchBusinessResultAct1 extends MActivity{
	ImageView back,choose;
	TextView title;
	PullReloadView prv;
	private PageListView mlistview;
    String Method;
    String SearchType;
    String Keyword;
	String mhid="";
	String typeid="0";
	String method="";
	private int window_width;
	private String[] data = new String[]{"全部","供应","求购"};
	private String[] feileiids=null;
	private int mPage = 1;
	String pagesize="10";

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.searchbusinessresult1);
		setId("HomeBusiness1Activity");
		Method=getIntent().getStringExtra("Method");
		SearchType=getIntent().getStringExtra("SearchType");
		// The all-types label becomes "0" before any request; other labels are sent as given.
		if (SearchType.equals("全部")) {
		   SearchType="0";
		}
		Keyword=getIntent().getStringExtra("Keyword");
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
				// Stores the requested page so dataLoad can send it as pageindex.
				mPage=page;
				dataLoad(new int[] { 1 });
			}
		});
		mlistview.setLoadView(new FootLoadingShow(this));
		mlistview.start(1);
	}
	public void initview() {
		title=(TextView)findViewById(R.id.title);
		prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
		mlistview = (PageListView) findViewById(R.defaults.list);
		back=(ImageView)findViewById(R.id.back);
		choose=(ImageView)findViewById(R.id.choose);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();	
			}
		});
	}
	public void disposeMsg(int id, Object object) {				
		super.disposeMsg(id, object);		
		// id 0 carries a type label as a String, which the requests send as SearchType. "全部" maps
		// to "0", and the list restarts through reload.
		if(id==0){
			title.setText((String)object);
			F.title3=(String)object;
			if(((String)object).equals("全部")){
				SearchType="0";
			}else{
				SearchType=(String)object;
			}
			mlistview.reload();
		}
	}

	@Override
	public void dataLoad(int[] item) {
		switch (item[0]) {
		case 1:
			// Sends the search fields plus paging: pagesize 10 and the current page, so page 3
			// sends pageindex "3".
			loadData(new Updateone[] { new Updateone2json("GetTreadLeadByType", new String[][] {
					{"UType","Search"}, {"MHID", Constant.MHID}, {"Method", Method}, {"SearchType", SearchType}, 
					{"Keyword", Keyword}, {"pagesize",pagesize}, {"pageindex", mPage + ""}}) });
			break;
		default:
			break;
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build != null) {
			if (son.mgetmethod.equals("GetTreadLeadByType")) {
				JsonBusinessList builder = (JsonBusinessList) son.build;
				// An empty page adds no adapter.
				if(builder.newslist.size()>0){
					BusinessListAdapter adapter=new BusinessListAdapter(this,builder.newslist);
					mlistview.addData(adapter);
				}
				// Fewer than 10 entries marks the last page: 7 entries are added and paging ends.
				// This 10 must match pagesize.
				if (builder.newslist.size() < 10) {
					mlistview.endPage();
				}
			}
		}
		// Runs whether or not a build arrived or matched the method, so the pull-reload indicator
		// stops after each response.
		prv.refreshComplete();
	}
}
