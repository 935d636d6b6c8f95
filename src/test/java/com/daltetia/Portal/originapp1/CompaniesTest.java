/*
 * Walks the company screens against the service loaded with companies.json. It covers the
 * companies tab with paging and type filtering, a company page with its products, supply, jobs,
 * map and intro, subscribing and collecting, and the no-data retry on each sub-page. Each step
 * clicks a view, takes the next started intent from the application and starts that activity
 * itself. company() opens company 1 and waits until its name shows; signIn sets the Constant
 * fields and the local user row.
 */
package com.daltetia.Portal.originapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.F;
import com.daltetia.Portal.originapp1.Json.JsonYellowList;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;
import com.mdx.mobile.Frame;
import com.mdx.mobile.manage.MHandler;

public class CompaniesTest extends AppTest {
	@Override
	protected String data() {
		// Reloaded before each test, so records stored by one test do not reach the next.
		return "companies.json";
	}

	/** The company sub-pages refresh through an AsyncTask: let it end inside its test. */
	private static Intent next() {
		// Reading from the application picks up intents started from any screen or row context.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String title(ListView list, int position) {
		// Reads the bound company record from the adapter, so no row view is needed.
		return ((JsonYellowList.Yellow) list.getItemAtPosition(position)).title;
	}

	private CompContentAct company() {
		// Sid 1 is the company named 机械公司01 in the data.
		CompContentAct page = start(CompContentAct.class, new Intent().putExtra("Sid", "1"));
		waitUntil(() -> text(page.getWindow().getDecorView()).contains("机械公司01"));
		return page;
	}

	private static void signIn() {
		Constant.LoginId = "1";
		Constant.UserName = "u";
		Constant.UserPass = "p";
		new DatabaseHandler(RuntimeEnvironment.getApplication()).addUser("u", "p", "1", "0");
	}

	@Test
	public void companiesTabPagesThroughTheChosenType() {
		HomeCompanyActivity tab = start(HomeCompanyActivity.class, new Intent());
		ListView list = tab.findViewById(R.defaults.list);
		// Selecting row 9, the last of the first ten, loads the next page; 13 rows means three
		// more arrived, the last being 电子公司.
		waitUntil(() -> list.getCount() >= 10 && text(list).contains("机械公司01"));
		list.setSelection(9);
		waitUntil(() -> list.getCount() == 13);
		assertEquals("电子公司", title(list, 12));

		((MHandler) Frame.HANDLES.get("HomeCompanyActivity").get(0)).sent(100, new String[] { "电子", "2" });
		// Message 100 carrying a type name and id switches the filter to 电子 (id 2). The list
		// reloads with the one matching company, and both the title and F.title2 take the name.
		waitUntil(() -> list.getCount() == 1);
		assertEquals("电子公司", title(list, 0));
		assertEquals("电子", ((TextView) tab.findViewById(R.id.title)).getText().toString());
		assertEquals("电子", F.title2);

		((MHandler) Frame.HANDLES.get("HomeCompanyActivity").get(0)).sent(100, new String[] { "化工", "3" });
		// Type 化工 has no companies, so the list empties.
		waitUntil(() -> list.getCount() == 0);
	}

	@Test
	public void fromTheCompaniesTabToACompanyItsProductsAndAProduct() {
		FrameAg home = start(FrameAg.class, new Intent(Intent.ACTION_MAIN));
		((RadioButton) home.findViewById(R.frame.greatewall)).performClick();
		// The companies tab runs inside the home's LocalActivityManager under the id test2.
		ListView list = home.getLocalActivityManager().getActivity("test2").findViewById(R.defaults.list);
		waitUntil(() -> list.getChildCount() > 0 && text(list).contains("机械公司01"));
		// The row is clicked directly because each row handles its own click.
		list.getChildAt(0).performClick();

		CompContentAct page = start(CompContentAct.class, next());
		waitUntil(() -> text(page.getWindow().getDecorView()).contains("机械公司01"));
		String shown = text(page.getWindow().getDecorView());
		assertTrue(shown, shown.contains("所属行业：机械") && shown.contains("0571-88000001")
				&& shown.contains("地址：杭州路1号"));

		page.findViewById(R.id.company_project).performClick();
		CompanyCateAct cate = start(CompanyCateAct.class, next());
		ListView cates = cate.findViewById(R.id.listview);
		waitUntil(() -> cates.getChildCount() == 1 && text(cates).contains("机床"));
		// The category list has exactly one row, 机床, which opens its products.
		cates.performItemClick(cates.getChildAt(0), 0, 0);

		CompanyProjectAct products = start(CompanyProjectAct.class, next());
		// Two products; prices carry the ￥ prefix the product row adds.
		waitUntil(() -> products.listView.getCount() == 2 && text(products.listView).contains("￥9800"));
		assertTrue(text(products.getWindow().getDecorView()).contains("机床"));
		products.listView.performItemClick(products.listView.getChildAt(1), 1, 0);

		// The second product row is 数控车床 at 9800.
		CompProDetailAct product = start(CompProDetailAct.class, next());
		shown = text(product.getWindow().getDecorView());
		assertTrue(shown, shown.contains("产品名称：数控车床") && shown.contains("9800"));
	}

	@Test
	public void subscribeTwiceSaysAlreadySubscribedAndCollectToggles() {
		signIn();
		CompContentAct page = company();
		page.findViewById(R.id.follow_text).performClick();
		assertEquals("订阅成功！", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.follow_text).performClick();
		// The second subscribe is refused with its own toast and leaves one subscription record.
		assertEquals("您已经订阅过！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.records("subscriptions").size());

		page.findViewById(R.id.bottom_favor).performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// The collect is stored under the type name 企业黄页.
		assertEquals("企业黄页", server.records("collects").get(0).optString("TypeName"));
		// A second click on the same button removes the collect.
		page.findViewById(R.id.bottom_favor).performClick();
		waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.records("collects").isEmpty());
	}

	@Test
	public void collectOrSubscribeWhileLoggedOutSendsToSignIn() {
		CompContentAct page = company();
		page.findViewById(R.id.bottom_favor).performClick();
		assertEquals(SignInActivity.class.getName(), next().getComponent().getClassName());
		page.findViewById(R.id.follow_text).performClick();
		// Both actions send a logged-out user to sign-in with a prompt, and neither stores
		// anything.
		assertEquals(SignInActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("你还没登录呢，请先登录！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.records("collects").isEmpty() && server.records("subscriptions").isEmpty());
	}

	@Test
	public void callMapAndIntroOfACompany() {
		CompContentAct page = company();
		page.findViewById(R.id.company_phone).performClick();
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dial intent uses ACTION_CALL with a tel: URI built from the company phone.
		assertEquals("tel:0571-88000001", call.getDataString());

		page.findViewById(R.id.company_address).performClick();
		MapAct map = start(MapAct.class, next());
		String shown = text(map.getWindow().getDecorView());
		// The map screen shows the name, the address and the coordinates text 120.1,30.2.
		assertTrue(shown, shown.contains("机械公司01") && shown.contains("地址：杭州路1号")
				&& shown.contains("120.1,30.2"));

		page.findViewById(R.id.company_introduction).performClick();
		Activity intro = start(CompanyIntroAct.class, next());
		assertTrue(text(intro.getWindow().getDecorView()).contains("专业机械"));
	}

	@Test
	public void supplyAndJobsListOnlyThatCompanysItems() {
		CompContentAct page = company();
		page.findViewById(R.id.company_supply).performClick();
		CompanySupplyAct supply = start(CompanySupplyAct.class, next());
		waitUntil(() -> supply.listView.getCount() == 2 && text(supply.listView).contains("求购钢材"));
		// Only company 1's two leads appear; 供应芯片 is left out.
		assertTrue(!text(supply.listView).contains("供应芯片"));
		supply.listView.performItemClick(supply.listView.getChildAt(1), 1, 0);
		Intent lead = next();
		assertEquals(ImageTextWebAct.class.getName(), lead.getComponent().getClassName());
		// The second row opens lead 1 with UType TreadLead.
		assertEquals("1", lead.getStringExtra("Sid"));
		assertEquals("TreadLead", lead.getStringExtra("UType"));

		page.findViewById(R.id.company_recruit).performClick();
		CompanyRecruitAct jobs = start(CompanyRecruitAct.class, next());
		waitUntil(() -> jobs.listView.getCount() == 2 && text(jobs.listView).contains("招聘车工"));
		jobs.listView.performItemClick(jobs.listView.getChildAt(1), 1, 0);
		Intent job = next();
		assertEquals(TextWebAct.class.getName(), job.getComponent().getClassName());
		// Job rows open TextWebAct with UType Recruit.
		assertEquals("Recruit", job.getStringExtra("UType"));
	}

	@Test
	public void companyPagesShowNoDataRetryAndRefreshOffTheMainThread() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Counting completed pool tasks from this point lets the test wait until the three opening
		// refreshes have failed.
		long done = pool.getCompletedTaskCount();
		offline();
		CompanySupplyAct supply = start(CompanySupplyAct.class, new Intent().putExtra("Sid", "1"));
		CompanyRecruitAct jobs = start(CompanyRecruitAct.class, new Intent().putExtra("Sid", "1"));
		CompanyProjectAct products = start(CompanyProjectAct.class, new Intent().putExtra("TypeId2", "1"));
		Activity[] pages = { supply, jobs, products };
		MyListView[] lists = { supply.listView, jobs.listView, products.listView };
		String[] rows = { "求购钢材", "招聘车工", "数控车床" };
		// Each page also starts a refresh as it opens: let those fail too before the service is back.
		waitUntil(() -> pool.getCompletedTaskCount() >= done + 3);
		// With the service back, each page still shows its no-data prompt until its retry is
		// tapped.
		online();
		for (int i = 0; i < 3; i++) {
			View page = pages[i].getWindow().getDecorView();
			String row = rows[i];
			assertTrue(text(page), text(page).contains("暂无数据，点击重试"));
			pages[i].findViewById(R.id.no_data).performClick();
			waitUntil(() -> text(page).contains(row));
			// After a further refresh, the rows must still show once the 正在刷新 text has gone.
			lists[i].onRefreshComp();
			waitUntil(() -> !text(page).contains("正在刷新"));
			assertTrue(text(page).contains(row));
		}
		// No request ran while the main thread waited on GetFunctions, so all three pages fetched
		// in the background.
		assertTrue(mainThreadRequests.toString(), mainThreadRequests.isEmpty());
	}
}
