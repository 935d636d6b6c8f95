/*
 * Drives the news screens against news.json: the news tab's list, banner, type filter and
 * pull-to-refresh; the article screen with its favour, comment and share buttons; and the comment
 * list. Shared static helpers count a list's data rows, read a row's news title, mark a user as
 * signed in, open an article and wait for it to fill, and fill in and submit the comment popup.
 * Tests that need a signed-in user call login() or add a database user before they start the
 * screen.
 */
package com.daltetia.Portal.originapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import cn.sharesdk.onekeyshare.F;
import com.daltetia.Portal.originapp1.Json.JsonNewsList;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.Portal.originapp1.widget.DragChangeViewDefault;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;
import com.mdx.mobile.Frame;
import com.mdx.mobile.widget.PageListView;

public class NewsTest extends AppTest {
	@Override
	protected String data() {
		return "news.json";
	}

	/**
	 * Counts only data rows, because getCount includes header and footer views: 8 items, a loading
	 * footer and no header give 9 - 1 - 0 = 8.
	 */
	static int rows(ListView list) {
		return list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
	}

	/**
	 * The row is an adapter position, which counts header views if there are any, and the cast
	 * works only when the adapter holds JsonNewsList.News items.
	 */
	static String title(ListView list, int row) {
		return ((JsonNewsList.News) list.getItemAtPosition(row)).title;
	}

	/**
	 * Sets the signed-in state in the static Constant fields and stores the same name, password
	 * and id in the app's user database, so both places agree; collects and comments made
	 * afterwards carry LoginId 1.
	 */
	static void login() {
		Constant.LoginId = "1";
		Constant.UserName = "u";
		Constant.UserPass = "p";
		new DatabaseHandler(RuntimeEnvironment.getApplication()).addUser("u", "p", "1", "0");
	}

	/**
	 * Waits until the title view has text, which shows the article load has filled the screen; an
	 * unknown id never fills it, so the test for that case starts the activity itself.
	 */
	static ImageTextWebAct article(String sid, String utype) {
		ImageTextWebAct art = start(ImageTextWebAct.class, new Intent().putExtra("Sid", sid).putExtra("UType", utype));
		TextView title = art.findViewById(R.id.title);
		waitUntil(() -> title.length() > 0);
		return art;
	}

	/**
	 * Uses the latest popup the application showed, so it must run right after a comment button is
	 * tapped. It checks that the counter shows the typed length out of 140 before it presses the
	 * confirm button; for example, a three-character comment shows 3/140.
	 */
	static void writeComment(String text) {
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		((EditText) pop.getContentView().findViewById(R.id.edit_content)).setText(text);
		assertEquals(text.length() + "/140", ((TextView) pop.getContentView().findViewById(R.id.write_num)).getText());
		pop.getContentView().findViewById(R.id.write_content_ok).performClick();
	}

	/**
	 * The first page gives 8 rows and one banner child, and selecting the last row loads the rest.
	 * The type panel then filters the list, the host's handler switches the type by message, and a
	 * pull reloads with new server data.
	 */
	@Test
	public void newsTabShowsAdsPagesOnScrollFiltersByTypeFromItsPanelOrTheHostAndPullsToRefresh() {
		IndustryNewAct tab = start(IndustryNewAct.class, new Intent());
		PageListView list = tab.findViewById(R.defaults.list);
		DragChangeViewDefault banner = tab.findViewById(R.defaults.defautdragchangeviews);
		waitUntil(() -> rows(list) == 8 && banner.getChildCount() == 1);
		list.setSelection(7);
		// A footer count of zero at 10 rows means the list has reached its end and will not page
		// again.
		waitUntil(() -> rows(list) == 10 && list.getFooterViewsCount() == 0);

		ListView types = tab.findViewById(R.id.lv_set);
		// The type names come from the server, so the test waits for all four of them before it
		// opens the panel.
		waitUntil(() -> text(types).equals("全部\n行业动态\n政策法规\n市场行情\n"));
		tap(tab, tab.findViewById(R.id.choose));
		panel(tab, true);
		// Position 2 is the third entry; after the pick the list holds one row and the screen
		// title takes the entry's name.
		pick(tab, types, 2);
		waitUntil(() -> rows(list) == 1);
		assertEquals("政策新闻", title(list, 0));
		assertEquals("政策法规", ((TextView) tab.findViewById(R.id.title)).getText().toString());

		// Sends the same switch through the handler registered under the activity's name, with a
		// name and a type id; the list ends with no rows and no footer, and F.title1 takes the
		// name.
		Frame.HANDLES.get("IndustryNewAct").get(0).sent(0, new String[] { "市场行情", "3" });
		waitUntil(() -> rows(list) == 0 && list.getFooterViewsCount() == 0);
		assertEquals("市场行情", F.title1);

		// The server's data is replaced before the pull, so the refreshed list can only show the
		// new row.
		server.load("{\"news\":[{\"Id\":11,\"TypeId\":3,\"Title\":\"新到行情\"}]}");
		View pull = tab.findViewById(R.defaults.pullReloadView);
		// A down followed by a move 290 pixels lower starts the reload; the test sends no
		// ACTION_UP.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0));
		waitUntil(() -> rows(list) == 1);
		assertEquals("新到行情", title(list, 0));
	}

	/**
	 * With no user signed in, the header and body come from the fixture and one click is recorded.
	 * Both favour and comment show the sign-in toast and start SignInActivity, and no collect is
	 * sent.
	 */
	@Test
	public void articleShowsTextCountsTheClickAndSendsLoggedOutUserToSignIn() {
		ImageTextWebAct art = article("1", "News");
		assertEquals("新闻1", ((TextView) art.findViewById(R.id.title)).getText().toString());
		assertEquals("2025-04-10   来源：行业周刊", ((TextView) art.findViewById(R.id.time)).getText().toString());
		WebView web = art.findViewById(R.id.webview_content);
		// The body is checked in the HTML passed to loadDataWithBaseURL, not in any rendered text.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("正文&nbsp;第一段"));
		assertEquals(View.GONE, art.findViewById(R.id.complement).getVisibility());
		waitUntil(() -> server.records("clicks").size() == 1);

		// getNextStartedActivity consumes the intent it returns, so each pass checks the sign-in
		// start of its own button.
		for (int id : new int[] { R.id.bottom_favor, R.id.bottom_comment }) {
			art.findViewById(id).performClick();
			assertEquals("你还没登录呢，请先登录！", ShadowToast.getTextOfLatestToast());
			assertEquals(SignInActivity.class.getName(), shadowOf(art).getNextStartedActivity().getComponent().getClassName());
		}
		assertTrue(server.records("collects").isEmpty());
	}

	/**
	 * Signs in on the screen that the favour tap started, then taps favour on the same article
	 * again; the stored collect carries id 2, the user who just signed in, not the id 1 that
	 * login() sets.
	 */
	@Test
	public void collectAfterSigningInFromTheArticlesPromptIsStoredForThatUser() throws Exception {
		ImageTextWebAct art = article("1", "News");
		art.findViewById(R.id.bottom_favor).performClick();
		SignInActivity in = start(SignInActivity.class, shadowOf(art).getNextStartedActivity());
		((EditText) in.findViewById(R.id.sign_name)).setText("reader");
		((EditText) in.findViewById(R.id.sign_pwd)).setText("secret1");
		in.findViewById(R.id.sign_in_btn).performClick();
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());

		art.findViewById(R.id.bottom_favor).performClick();
		waitUntil(() -> server.records("collects").size() == 1);
		assertEquals("2", server.records("collects").get(0).getString("LoginId"));
	}

	/**
	 * A known article is opened first, then id 99, which the fixture lacks. Once the loading
	 * dialog closes the title stays empty, and taps on the comment list, favour, comment and a
	 * submitted comment start no activity and send nothing.
	 */
	@Test
	public void unknownArticleClosesTheLoadingDialogShowsNothingAndItsButtonsDoNothing() {
		login();
		article("1", "News");
		ImageTextWebAct art = start(ImageTextWebAct.class, new Intent().putExtra("Sid", "99").putExtra("UType", "News"));
		waitUntil(() -> !art.progressDialog.isShowing());
		assertEquals("", ((TextView) art.findViewById(R.id.title)).getText().toString());
		for (int id : new int[] { R.id.comment_detail, R.id.bottom_favor, R.id.bottom_comment }) {
			art.findViewById(id).performClick();
		}
		writeComment("写得好");
		// Runs pending main-thread work, so any start or request caused by the taps has happened
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(art).getNextStartedActivity());
		assertTrue(server.records("comments").isEmpty() && server.records("collects").isEmpty());
	}

	/**
	 * Article 2 has no comments, so the retry text shows. Comments added through GetFunctions then
	 * appear after the retry tap and after the refresh callback, and mainThreadRequests, cleared
	 * before each step, stays empty.
	 */
	@Test
	public void commentsWithoutRowsSayNoDataAndRetryRefreshAndPostingReloadOffTheMainThread() {
		login();
		CommentDetailAct c = start(CommentDetailAct.class, new Intent().putExtra("str_id", "2")
				.putExtra("activity_name", "行业资讯").putExtra("str_title", "新闻2"));
		View screen = c.getWindow().getDecorView();
		waitUntil(() -> text(screen).contains("暂无数据，点击重试"));
		GetFunctions f = new GetFunctions();
		f.SetComment("Comment", "SetComment", "2", "行业资讯", "新闻2", "第一条");
		mainThreadRequests.clear();
		c.findViewById(R.id.no_data).performClick();
		waitUntil(() -> text(screen).contains("第一条"));
		assertTrue(mainThreadRequests.isEmpty());

		f.SetComment("Comment", "SetComment", "2", "行业资讯", "新闻2", "第二条");
		mainThreadRequests.clear();
		((MyListView) ((ViewGroup) c.findViewById(R.id.viewswitcher_tab_topic)).getChildAt(0)).onRefreshComp();
		waitUntil(() -> text(screen).contains("第二条"));
		assertTrue(mainThreadRequests.isEmpty());

		c.findViewById(R.id.bottom_comment).performClick();
		writeComment("第三条");
		waitUntil(() -> text(screen).contains("第三条"));
		assertEquals(1, mainThreadRequests.size()); // the send itself; the reload runs on its own thread
	}

	/**
	 * A signed-in favour tap stores a collect with the article id and type name; a second tap on
	 * the same button removes it, so the button toggles the state on the server.
	 */
	@Test
	public void loggedInCollectMarksTheItemOnTheServerAndASecondTapUncollects() throws Exception {
		login();
		ImageTextWebAct art = article("1", "News");
		View favor = art.findViewById(R.id.bottom_favor);
		favor.performClick();
		waitUntil(() -> server.records("collects").size() == 1);
		JSONObject collect = server.records("collects").get(0);
		assertEquals("1", collect.getString("SourceId"));
		assertEquals("行业资讯", collect.getString("TypeName"));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		favor.performClick();
		// Waiting for an empty list shows that the second tap removed the record rather than
		// adding another one.
		waitUntil(() -> server.records("collects").isEmpty());
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fromTheLauncherANewsRowOpensTheArticleAndCommentsWrittenThereAndInTheListShow() throws Exception {
		// Adds the user to the database only and leaves Constant untouched, unlike login().
		new DatabaseHandler(RuntimeEnvironment.getApplication()).addUser("u", "p", "1", "0");
		FrameAg home = start(FrameAg.class, new Intent(Intent.ACTION_MAIN));
		// The launcher hosts its tabs through a LocalActivityManager, so the news screen's views
		// are reached through its activity with id test1.
		View screen = home.getLocalActivityManager().getActivity("test1").getWindow().getDecorView();
		waitUntil(() -> text(screen).contains("新闻1"));
		ArrayList<View> rows = new ArrayList<>();
		screen.findViewsWithText(rows, "新闻1", View.FIND_VIEWS_WITH_TEXT);
		((View) rows.get(0).getParent()).performClick();
		ImageTextWebAct art = start(ImageTextWebAct.class, shadowOf(home).getNextStartedActivity());
		waitUntil(() -> ((TextView) art.findViewById(R.id.title)).length() > 0);
		art.findViewById(R.id.bottom_comment).performClick();
		writeComment("写得好");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		// Posting the comment starts the comment list, and the test starts that screen from the
		// same intent; the list then shows the comment with the name u.
		CommentDetailAct comments = start(CommentDetailAct.class, shadowOf(art).getNextStartedActivity());
		waitUntil(() -> text(comments.getWindow().getDecorView()).contains("写得好"));
		assertTrue(text(comments.getWindow().getDecorView()).contains("\nu\n"));

		comments.findViewById(R.id.bottom_comment).performClick();
		writeComment("再说一句");
		waitUntil(() -> text(comments.getWindow().getDecorView()).contains("再说一句"));
		// Index 1 is the second comment, the one written from the comment list screen.
		JSONObject record = server.records("comments").get(1);
		assertEquals("1", record.getString("SourceId"));
		assertEquals("行业资讯", record.getString("TypeName"));
		assertEquals("新闻1", record.getString("Title"));
	}

	/**
	 * The share control is found by its content description, and its chooser carries the send
	 * intent as EXTRA_INTENT. A tap over an image then starts the photo screen with the image URL.
	 */
	@Test
	public void shareSendsTheAppsTextAndAnImageTapOpensThePhoto() {
		ImageTextWebAct art = article("1", "News");
		ArrayList<View> share = new ArrayList<>();
		art.getWindow().getDecorView().findViewsWithText(share, "分享", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		share.get(0).performClick();
		Intent send = shadowOf(art).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("行业门户"));

		WebView web = art.findViewById(R.id.webview_content);
		// Sets the hit test result that the WebView will report, so that the tap that follows
		// counts as a tap on an image.
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "img/n1.png"));
		web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		Intent photo = shadowOf(art).getNextStartedActivity();
		assertEquals("img/n1.png", photo.getStringExtra("imageURL"));
		PhotoActivity shown = start(PhotoActivity.class, photo);
		waitUntil(() -> shown.img.getDrawable() != null);
	}

	/**
	 * After emptyLists(), the article's loading dialog must still close and the comment screen
	 * must show the retry text.
	 */
	@Test
	public void anEmptyReplyEndsTheArticleAndCommentLoads() throws Exception {
		emptyLists();
		ImageTextWebAct art = start(ImageTextWebAct.class, new Intent().putExtra("Sid", "1").putExtra("UType", "News"));
		CommentDetailAct c = start(CommentDetailAct.class, new Intent().putExtra("str_id", "1")
				.putExtra("activity_name", "行业资讯").putExtra("str_title", "新闻1"));
		waitUntil(() -> !art.progressDialog.isShowing() && text(c.getWindow().getDecorView()).contains("暂无数据，点击重试"));
	}
}
