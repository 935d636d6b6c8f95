/*
 * Drives the exhibition lists, the job screens and the picture album list, asserting on what the
 * lists show and on the intents that taps start. rows() flattens every adapter row to text,
 * count() tallies regex hits in that text, and scrollDown() pulls the paged lists' next page.
 * Paged lists must show ten rows first and eleven after a scroll. The offline tests check the
 * retry view and that no load ran as a main-thread request.
 */
package com.daltetia.Portal.originapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.F;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;
import com.mdx.mobile.Frame;

/** Jobs 11, 12 and 13: exhibitions, jobs and picture albums. */
public class ExhibitionsTest extends AppTest {
	@Override
	protected String data() {
		return "exhibitions.json";
	}

	/** The text of every row the list's adapter has, header and footer included. */
	static String rows(ListView list) {
		// A fresh view is built for each position, so the text follows the adapter's current data
		// rather than what the list has laid out; with no adapter the result is empty.
		StringBuilder s = new StringBuilder();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			s.append(text(a.getView(i, null, list)));
		}
		return s.toString();
	}

	/**
	 * Counts non-overlapping matches by calling find() until it fails; with 国内展\d+ the text
	 * 国内展1国内展10 gives 2, since \d+ takes both digits of 10.
	 */
	static int count(String text, String regex) {
		int n = 0;
		for (Matcher m = Pattern.compile(regex).matcher(text); m.find(); n++) {
		}
		return n;
	}

	/**
	 * Throws if the id is missing or is not a TextView, so a wrong id fails the test at once.
	 */
	private static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Scrolls to the end of the list, which asks for the next page, and waits for the last one. */
	static void scrollDown(ListView list) {
		// getCount() includes footers, so with 10 rows and one footer the selection is 11 - 1 - 1
		// = 9, the last data row.
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
		waitUntil(() -> list.getFooterViewsCount() == 0);
	}

	@Test
	public void classicExhibitionListNarrowsToPickedType() {
		// The type list holds four entries, and picking position 2 must cut the shows down to one
		// row, the international one.
		HomeExhibitionActivity a = start(HomeExhibitionActivity.class, null);
		ListView types = a.findViewById(R.id.list_set);
		ListView list = (ListView) ((ViewGroup) a.findViewById(R.id.viewswitcher_tab_topic)).getChildAt(0);
		waitUntil(() -> rows(list).contains("国际展览") && rows(list).contains("国内展11"));
		assertEquals(4, types.getCount());

		types.performItemClick(null, 2, 2);
		waitUntil(() -> NewsTest.rows(list) == 1);
		assertTrue(rows(list).contains("国际展览"));

		// Row 1 is tapped with its own fresh view, and the detail intent must carry the show's Sid
		// and the Show UType.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageTextWebAct.class.getName(), next.getComponent().getClassName());
		assertEquals("420", next.getStringExtra("Sid"));
		assertEquals("Show", next.getStringExtra("UType"));
	}

	@Test
	public void classicExhibitionListRetriesAndRefreshesOffTheMainThread() throws Exception {
		// Starting offline makes the first load fail, so the retry view must show once the
		// progress dialog closes; going online first lets the retry succeed.
		offline();
		HomeExhibitionActivity a = start(HomeExhibitionActivity.class, null);
		waitUntil(() -> !a.progressDialog.isShowing());
		View retry = a.findViewById(R.id.no_data);
		assertTrue(retry != null && retry.isShown());
		online();
		retry.performClick();
		ViewSwitcher switcher = a.findViewById(R.id.viewswitcher_tab_topic);
		ListView list = (ListView) switcher.getChildAt(0);
		// Child 0 of the switcher is the list, and it must stay displayed after narrowing to one
		// type.
		waitUntil(() -> rows(list).contains("国内展11") && switcher.getDisplayedChild() == 0);
		((ListView) a.findViewById(R.id.list_set)).performItemClick(null, 2, 2);
		waitUntil(() -> NewsTest.rows(list) == 1);
		assertEquals(0, switcher.getDisplayedChild());
		assertTrue(mainThreadRequests.isEmpty());
	}

	@Test
	public void jobMenuPicksAllBeforeTheTypesArrive() throws Exception {
		// Position 0 picked offline, before any types have loaded, must still set the all title;
		// the same pick online loads rows of both job types.
		offline();
		HomeRecruit1Activity a = start(HomeRecruit1Activity.class, null);
		ListView types = a.findViewById(R.id.lv_set);
		types.performItemClick(null, 0, 0);
		assertEquals("全部", shown(a, R.id.title));
		online();
		types.performItemClick(null, 0, 0);
		ListView list = a.findViewById(R.defaults.list);
		waitUntil(() -> rows(list).contains("销售岗") && rows(list).contains("技术岗1"));
	}

	@Test
	public void pagedExhibitionListShowsPickedTypeAcrossPagesAndEmptiesForTypeWithoutShows() {
		HomeExhibition1Activity a = start(HomeExhibition1Activity.class, null);
		ListView list = a.findViewById(R.defaults.list);
		waitUntil(() -> rows(list).contains("国际展览"));

		// Message 100 to the first handle registered under the activity's name carries a type name
		// and its id, and must swap in ten domestic rows.
		Frame.HANDLES.get("HomeExhibition1Activity").get(0).sent(100, new String[] { "国内展会", "1" });
		waitUntil(() -> !rows(list).contains("国际展览") && count(rows(list), "国内展\\d+") == 10);
		assertEquals("国内展会", shown(a, R.id.title));
		assertEquals("国内展会", F.title2);
		scrollDown(list);
		assertEquals(11, count(rows(list), "国内展\\d+"));

		list.getAdapter().getView(0, null, list).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageTextWebAct.class.getName(), next.getComponent().getClassName());
		assertEquals("Show", next.getStringExtra("UType"));

		// Type id 3 has no shows, so the list must empty entirely, with no footer left counted.
		Frame.HANDLES.get("HomeExhibition1Activity").get(0).sent(100, new String[] { "网上展会", "3" });
		waitUntil(() -> list.getCount() == 0);
	}

	@Test
	public void jobListShowsPickedTypeAcrossPagesAndOpensJob() {
		HomeRecruit1Activity a = start(HomeRecruit1Activity.class, null);
		ListView types = a.findViewById(R.id.lv_set);
		ListView list = a.findViewById(R.defaults.list);
		// Position 1 of the type menu must be 技术 and the first page must be shown before the pick.
		waitUntil(() -> "技术".equals(types.getItemAtPosition(1)) && rows(list).contains("销售岗"));

		types.performItemClick(null, 1, 1);
		assertEquals("技术", shown(a, R.id.title));
		waitUntil(() -> !rows(list).contains("销售岗") && count(rows(list), "技术岗\\d+") == 10);
		scrollDown(list);
		String rows = rows(list);
		assertEquals(11, count(rows, "技术岗\\d+"));
		// The row text is the failure message, so a failure shows what the rows did hold.
		assertTrue(rows, rows.contains("华机公司") && rows.contains("2026-05-01"));

		// A job row opens the text detail screen, not the image one, with the job's Sid and the
		// Recruit UType.
		list.getAdapter().getView(0, null, list).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TextWebAct.class.getName(), next.getComponent().getClassName());
		assertEquals("501", next.getStringExtra("Sid"));
		assertEquals("Recruit", next.getStringExtra("UType"));
	}

	private static TextWebAct job(String sid) {
		// The title is empty until the detail loads, as the failed-load test shows, so any text
		// marks the page as ready.
		TextWebAct a = start(TextWebAct.class, new Intent().putExtra("Sid", sid).putExtra("UType", "Recruit"));
		waitUntil(() -> shown(a, R.id.title).length() > 0);
		return a;
	}

	@Test
	public void jobDetailCollectsAndAppliesWithResume() {
		// The user is stored with "100" as the fourth argument; the logged-out test stores "0" and
		// gets the create-resume toast instead of an application.
		Constant.LoginId = "1";
		Constant.UserName = "u";
		Constant.UserPass = "p";
		new DatabaseHandler(RuntimeEnvironment.getApplication()).addUser("u", "p", "1", "100");
		TextWebAct a = job("501");
		assertEquals("技术岗1", shown(a, R.id.title));
		assertEquals("2026-05-01   来源：本站", shown(a, R.id.time));
		assertTrue(shadowOf((android.webkit.WebView) a.findViewById(R.id.webview_content))
				.getLastLoadDataWithBaseURL().data.contains("岗位说明"));

		// The first favour tap must store a collect record for Sid 501 and the second must remove
		// it, each confirmed by its toast.
		a.findViewById(R.id.bottom_favor).performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("501", server.records("collects").get(0).optString("SourceId"));
		a.findViewById(R.id.bottom_favor).performClick();
		waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.records("collects").isEmpty());

		a.findViewById(R.id.order_text).performClick();
		waitUntil(() -> server.records("applications").size() == 1);
		assertEquals("501", server.records("applications").get(0).optString("PubId"));
		assertEquals("1", server.records("applications").get(0).optString("LoginId"));
		waitUntil(() -> "申请职位成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void jobPageWhoseLoadFailedIgnoresTheFavourTap() {
		new DatabaseHandler(RuntimeEnvironment.getApplication()).addUser("u", "p", "1", "100");
		// The offline load leaves the title empty, and a favour tap then must neither throw nor
		// fill the page.
		offline();
		TextWebAct a = start(TextWebAct.class, new Intent().putExtra("Sid", "501").putExtra("UType", "Recruit"));
		waitUntil(() -> !a.progressDialog.isShowing());
		a.findViewById(R.id.bottom_favor).performClick();
		assertEquals("", shown(a, R.id.title));
	}

	@Test
	public void anEmptyReplyEndsTheClassicShowListAndJobPageLoads() throws Exception {
		emptyLists();
		HomeExhibitionActivity shows = start(HomeExhibitionActivity.class, null);
		TextWebAct job = start(TextWebAct.class, new Intent().putExtra("Sid", "501").putExtra("UType", "Recruit"));
		waitUntil(() -> !shows.progressDialog.isShowing() && !job.progressDialog.isShowing());
	}

	@Test
	public void applyLoggedOutSignsInAndWithoutResumeOpensResumeForm() {
		TextWebAct a = job("501");
		// With no stored user applying goes to sign-in; with a "0" user it toasts, opens the
		// resume form and sends no application.
		a.findViewById(R.id.order_text).performClick();
		assertEquals(SignInActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		new DatabaseHandler(RuntimeEnvironment.getApplication()).addUser("u", "p", "1", "0");
		a.findViewById(R.id.order_text).performClick();
		assertEquals("请创建简历！", ShadowToast.getTextOfLatestToast());
		assertEquals(MyInformationAct.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(server.records("applications").isEmpty());
	}

	@Test
	public void albumListShowsAlbumsAcrossPages() {
		PictrueCollectAct a = start(PictrueCollectAct.class, null);
		ListView list = a.findViewById(R.defaults.list);
		waitUntil(() -> count(rows(list), "图集\\d+") == 10);
		scrollDown(list);
		assertEquals(11, count(rows(list), "图集\\d+"));
	}
}
