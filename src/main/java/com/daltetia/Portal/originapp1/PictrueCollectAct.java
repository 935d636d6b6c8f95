package com.daltetia.Portal.originapp1;

import android.os.Bundle;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PageListView.PageRun;
import com.mdx.mobile.widget.PullReloadView;
import com.mdx.mobile.widget.PullReloadView.OnRefreshListener;
import com.daltetia.Portal.originapp1.Json.JsonTuJiList;
import com.daltetia.Portal.originapp1.adapter.TuJiListAdapter;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.widget.FootLoadingShow;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class PictrueCollectAct extends MActivity {
	PullReloadView prv;
	private PageListView mlistview;
	private int mPage = 1;
	String pagesize = "10";

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.pictruecollect);
		prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
		mlistview = (PageListView) findViewById(R.defaults.list);
		prv.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				mlistview.reload();
			}
		});
		mlistview.setLoadData(new PageRun() {
			@Override
			public void run(int page) {
				mPage = page;
				dataLoad(new int[] { 0 });
			}
		});
		mlistview.setLoadView(new FootLoadingShow(this));
		mlistview.start(1);
	}

	@Override
	public void dataLoad(int[] ids) {
		loadData(new Updateone[] { new Updateone2json("GetPicList",
				new String[][] { { "UType", "Pic" },
						{ "MHID", Constant.MHID },
						{ "Method", "GetPicList" }, { "pagesize", pagesize },
						{ "pageindex", mPage + "" } }) });
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build != null && son.mgetmethod.equals("GetPicList")) {
			JsonTuJiList builder = (JsonTuJiList) son.build;
			if (builder.tickets.size() > 0) {
				mlistview.addData(new TuJiListAdapter(this, builder.tickets));
			}
			if (builder.tickets.size() < 10) {
				mlistview.endPage();
			}
		}
		prv.refreshComplete();
	}
}
