package com.daltetia.Portal.originapp1;

import android.os.Bundle;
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
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.widget.FootLoadingShow;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

/** 企业黄页：按类型分页的企业列表 */
public class HomeCompanyActivity extends MActivity {
	private PageListView mlistview;
	PullReloadView prv;
	TextView title;
	String typeid = "0";
	int mPage = 1;
	String pagesize = "10";

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.home_company);
		setId("HomeCompanyActivity");
		title = (TextView) findViewById(R.id.title);
		mlistview = (PageListView) findViewById(R.defaults.list);
		prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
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
		mlistview.start(1);
	}

	@Override
	public void disposeMsg(int type, Object obj) {
		if (type == 100) {// 选择栏目后回调
			String[] nameaddid = ((String[]) obj);
			title.setText(nameaddid[0]);
			F.title2 = nameaddid[0];
			typeid = nameaddid[1];
			mlistview.reload();
		}
	}

	@Override
	public void dataLoad(int[] types) {
		loadData(new Updateone[] { new Updateone2json("GetYellow",
				new String[][] { { "UType", "Yellow" }, { "MHID", Constant.MHID },
						{ "Method", "GetYellowByType" }, { "TypeId", typeid },
						{ "pagesize", pagesize }, { "pageindex", mPage + "" } }) });
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build != null && son.mgetmethod.equals("GetYellow")) {
			JsonYellowList builder = (JsonYellowList) son.build;
			if (builder.yellowlist.size() > 0) {
				mlistview.addData(new YellowListAdapter(this, builder.yellowlist));
			}
			if (builder.yellowlist.size() < 10) {
				mlistview.endPage();
			}
		}
		prv.refreshComplete();
	}
}
