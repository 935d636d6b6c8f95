package com.daltetia.Portal.originapp1;

import android.os.Bundle;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.F;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PageListView.PageRun;
import com.mdx.mobile.widget.PullReloadView;
import com.mdx.mobile.widget.PullReloadView.OnRefreshListener;
import com.daltetia.Portal.originapp1.Json.JsonShowist;
import com.daltetia.Portal.originapp1.adapter.ShowListAdapter;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.widget.FootLoadingShow;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class HomeExhibition1Activity extends MActivity {
	PullReloadView prv;
	private PageListView mlistview;
	TextView title;
	String typeid = "0";
	private int mPage = 1;
	String pagesize = "10";

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.homeexhibition1);
		setId("HomeExhibition1Activity");
		title = (TextView) findViewById(R.id.title);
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
				dataLoad(new int[] { 1 });
			}
		});
		mlistview.setLoadView(new FootLoadingShow(this));
		mlistview.start(1);
	}

	@Override
	public void disposeMsg(int what, Object obj) {
		super.disposeMsg(what, obj);
		if (what == 100) {// 选择栏目后回调 {name, id}
			String[] nameaddid = (String[]) obj;
			title.setText(nameaddid[0]);
			F.title2 = nameaddid[0];
			typeid = nameaddid[1];
			mlistview.reload();
		}
	}

	@Override
	public void dataLoad(int[] ids) {
		loadData(new Updateone[] { new Updateone2json("GetShowByType",
				new String[][] { { "UType", "Show" },
						{ "MHID", Constant.MHID },
						{ "Method", "GetShowByType" },
						{ "TypeId", typeid }, { "pagesize", pagesize },
						{ "pageindex", mPage + "" } }) });
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build != null && son.mgetmethod.equals("GetShowByType")) {
			JsonShowist builder = (JsonShowist) son.build;
			if (builder.newslist.size() > 0) {
				mlistview.addData(new ShowListAdapter(this, builder.newslist));
			}
			if (builder.newslist.size() < 10) {
				mlistview.endPage();
			}
		}
		prv.refreshComplete();
	}
}
