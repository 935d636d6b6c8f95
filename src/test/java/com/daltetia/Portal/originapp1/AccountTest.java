/*
 * Drives the sign-in, register and user-centre screens against the in-process portal service
 * loaded with account.json. It checks toasts, the records the service stored, the login state kept
 * in Constant, and which screen each click starts. Helpers fill form fields and click. loggedIn
 * lets a test open user screens directly without going through sign-in. Replies arrive on
 * background threads, so tests wait with waitUntil, which idles the main looper until the expected
 * data shows.
 */
package com.daltetia.Portal.originapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

/** Jobs 15 and 16: sign in, register and the user centre. */
public class AccountTest extends AppTest {
	@Override
	protected String data() {
		// The data holds exactly one user, amy, so a new registration becomes users index 1 and
		// the refused ones leave the count at 1.
		return "account.json";
	}

	/**
	 * Sets the field text directly; no key events are sent.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Always opens a fresh sign-in screen; the returned activity lets a test check whether it is
	 * finishing.
	 */
	private static SignInActivity signIn(String name, String pass) {
		SignInActivity a = start(SignInActivity.class, null);
		type(a, R.id.sign_name, name);
		type(a, R.id.sign_pwd, pass);
		a.findViewById(R.id.sign_in_btn).performClick();
		return a;
	}

	/**
	 * The register screen's submit button also has the id sign_in_btn.
	 */
	private static LoginActivity register(String name, String phone, String pass, String again) {
		LoginActivity a = start(LoginActivity.class, null);
		type(a, R.id.login_name, name);
		type(a, R.id.login_phone, phone);
		type(a, R.id.login_pwd, pass);
		type(a, R.id.login_again_pwd, again);
		a.findViewById(R.id.sign_in_btn).performClick();
		return a;
	}

	/** amy signed in as SignInActivity leaves it. */
	private static void loggedIn() {
		// LoginId 1 matches the local row added below, so screens reading either Constant or the
		// database see the same user.
		Constant.LoginId = "1";
		Constant.UserName = "amy";
		Constant.UserPass = "secret1";
		new DatabaseHandler(RuntimeEnvironment.getApplication()).addUser("amy", "secret1", "1", "0");
	}

	private static ListView list(Activity a) {
		// The list is the first child of the viewswitcher_tab_topic container.
		return (ListView) ((ViewGroup) a.findViewById(R.id.viewswitcher_tab_topic)).getChildAt(0);
	}

	@Test
	public void registerThenSignIn() {
		LoginActivity reg = register("bob_1", "13900000000", "pass123", "pass123");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13900000000", server.records("users").get(1).optString("Mobile"));
		// Idling three seconds runs the delayed step that starts SignInActivity; the started
		// intent is checked only after that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(SignInActivity.class.getName(),
				shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

		SignInActivity in = signIn("bob_1", "pass123");
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
		assertTrue(in.isFinishing());
		// The second user gets id 2, which sign-in copies into Constant.LoginId.
		assertEquals("2", Constant.LoginId);
		assertEquals("bob_1", Constant.UserName);
		assertEquals("bob_1", new DatabaseHandler(in).getUserDetails().get(Constant.KEY_NAME));
		// login_btn on the sign-in screen leads to registration.
		in.findViewById(R.id.login_btn).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(in).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerRefusesBadInputAndTakenName() {
		// Three refusals, each with its own toast: empty name, a three-digit phone and passwords
		// that differ. None of them adds a user.
		register("", "13900000000", "pass123", "pass123");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		register("bob", "139", "pass123", "pass123");
		assertEquals("请填写正确的手机段", ShadowToast.getTextOfLatestToast());
		register("bob", "13900000000", "pass123", "pass124");
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.records("users").size());
		// A well-formed form with an existing name is refused only by the name check.
		register("amy", "13900000000", "pass123", "pass123");
		assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signInRefusesWrongPasswordAndBadInput() {
		SignInActivity a = signIn("amy", "wrong12");
		assertEquals("用户名和密码不匹配", ShadowToast.getTextOfLatestToast());
		// A wrong password leaves the screen open and writes no local login.
		assertFalse(a.isFinishing());
		assertFalse(new DatabaseHandler(a).isLogin());
		signIn("", "secret1");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		signIn("amy!", "secret1");
		assertEquals("用户名只可以出现字母、数字、下划线", ShadowToast.getTextOfLatestToast());
		signIn("amy", "abc");
		assertEquals("密码长度应该是6~10位", ShadowToast.getTextOfLatestToast());
		// LoginId stays at -1, the logged-out value AppTest sets before each test.
		assertEquals("-1", Constant.LoginId);
	}

	@Test
	public void userCentreOpensEachEntry() {
		HomeUserActivity a = start(HomeUserActivity.class, null);
		// rows[i] must open screens[i]; getNextStartedActivity removes each intent, so every click
		// is checked against its own start.
		int[] rows = { R.id.my_info, R.id.my_information, R.id.my_comment, R.id.my_favor, R.id.my_subscribe };
		Class<?>[] screens = { MyInfoAct.class, MyInformationAct.class, MyCommentAct.class, MyCollectAct.class,
				MySubscribeAct.class };
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void myInfoLoadsIsEditedSavedAndReloads() {
		loggedIn();
		MyInfoAct a = start(MyInfoAct.class, null);
		// The phone field is filled only when amy's info has arrived, so waiting on it waits for
		// the load.
		waitUntil(() -> shown(a, R.id.phone_edit).equals("13800000000"));
		assertEquals("用户名：amy", shown(a, R.id.my_info_user_name));
		type(a, R.id.nickname_edit, "小艾");
		a.findViewById(R.id.cate_edit).performClick();
		// Item 1 of the category dialog is saved as BrandType 2 and shown as 电子; item 1 of the sex
		// dialog is 女.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		a.findViewById(R.id.sex_edit).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		a.findViewById(R.id.save).performClick();
		waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// Reading the service's stored record checks what was actually sent, not just what the
		// screen shows.
		JSONObject info = server.records("infos").get(0);
		assertEquals("2", info.optString("BrandType"));
		assertEquals("女", info.optString("Sex"));

		// A second screen must load the saved values back from the service.
		MyInfoAct again = start(MyInfoAct.class, null);
		waitUntil(() -> shown(again, R.id.nickname_edit).equals("小艾"));
		assertEquals("电子", shown(again, R.id.cate_edit));
		assertEquals("女", shown(again, R.id.sex_edit));
	}

	@Test
	public void myInfoWithNoCategoriesStillSaves() {
		// Data with only amy's user record leaves no categories to pick, so the save sends an
		// empty BrandType.
		server.load("{\"users\": [{\"UserName\": \"amy\", \"UserPass\": \"secret1\", \"Mobile\": \"13800000000\"}]}");
		loggedIn();
		MyInfoAct a = start(MyInfoAct.class, null);
		waitUntil(() -> shown(a, R.id.phone_edit).equals("13800000000"));
		a.findViewById(R.id.save).performClick();
		waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", server.records("infos").get(0).optString("BrandType"));
	}

	@Test
	public void databaseUpgradeRecreatesItsTablesAndAnUnknownUserHasNoInfo() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.addUser("amy", "secret1", "1", "0");
		// Upgrading from version 1 to 2 drops the stored user, so isLogin is false afterwards.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertFalse(db.isLogin());
		// LoginId is still -1 here, so there is no user to fetch and GetUserInfo returns null.
		assertNull(new GetFunctions().GetUserInfo());
	}

	@Test
	public void resumeIsSavedAndReloads() {
		loggedIn();
		MyInformationAct a = start(MyInformationAct.class, null);
		// The dialog closes once the resume reply arrives; the resume starts out empty.
		waitUntil(() -> !a.progressDialog.isShowing());
		assertEquals("", shown(a, R.id.user_name_edit));
		type(a, R.id.user_name_edit, "艾米");
		type(a, R.id.user_selfIntro_edit, "熟练技工");
		a.findViewById(R.id.save).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// Idling runs the finish that follows a successful save.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertTrue(new DatabaseHandler(a).isResume());

		MyInformationAct again = start(MyInformationAct.class, null);
		waitUntil(() -> shown(again, R.id.user_name_edit).equals("艾米"));
		assertEquals("熟练技工", shown(again, R.id.user_selfIntro_edit));
	}

	@Test
	public void mySubscriptionsListWhatWasSubscribed() {
		loggedIn();
		// SetSubscribe returns "1" on success; company 301 is then the row the screen loads.
		assertEquals("1", new GetFunctions().SetSubscribe("301", "1"));
		MySubscribeAct a = start(MySubscribeAct.class, null);
		waitUntil(() -> text(a.getWindow().getDecorView()).contains("华机公司"));
		assertTrue(text(a.getWindow().getDecorView()).contains("东路1号"));
		ListView list = a.findViewById(R.defaults.list);
		// getView builds a fresh row for position 0; clicking it runs the row's own listener,
		// which sends Sid 301.
		list.getAdapter().getView(0, null, list).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CompContentAct.class.getName(), next.getComponent().getClassName());
		assertEquals("301", next.getStringExtra("Sid"));
	}

	@Test
	public void myCollectsOpenEachItemByItsKind() {
		loggedIn();
		GetFunctions f = new GetFunctions();
		// One collect of each kind is saved before the screen opens; the rows are expected in this
		// order.
		f.SetCollect("Collect", "SetCollect", "101", "行业资讯", "1");
		f.SetCollect("Collect", "SetCollect", "201", "供求商机", "1");
		f.SetCollect("Collect", "SetCollect", "401", "展会信息", "1");
		f.SetCollect("Collect", "SetCollect", "501", "企业招聘", "1");
		f.SetCollect("Collect", "SetCollect", "301", "企业黄页", "1");
		MyCollectAct a = start(MyCollectAct.class, null);
		waitUntil(() -> text(a.getWindow().getDecorView()).contains("华机公司"));
		ListView list = list(a);
		// Each entry is target screen, UType extra and Sid; the company row carries no UType.
		String[][] expected = { { ImageTextWebAct.class.getName(), "News", "101" },
				{ ImageTextWebAct.class.getName(), "TreadLead", "201" }, { ImageTextWebAct.class.getName(), "Show", "401" },
				{ TextWebAct.class.getName(), "Recruit", "501" }, { CompContentAct.class.getName(), null, "301" } };
		for (int i = 0; i < expected.length; i++) {
			// The collect rows sit at list positions 1 to 5, one past their array index.
			list.performItemClick(null, i + 1, i + 1);
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(expected[i][0], next.getComponent().getClassName());
			assertEquals(expected[i][1], next.getStringExtra("UType"));
			assertEquals(expected[i][2], next.getStringExtra("Sid"));
		}
	}

	@Test
	public void myCommentsOpenTheCommentsOfTheirItem() {
		loggedIn();
		new GetFunctions().SetComment("Comment", "SetComment", "101", "行业资讯", "一条新闻", "写得好");
		MyCommentAct a = start(MyCommentAct.class, null);
		waitUntil(() -> text(a.getWindow().getDecorView()).contains("写得好"));
		// Position 1 is the single comment's row.
		list(a).performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CommentDetailAct.class.getName(), next.getComponent().getClassName());
		// The item's id, type name and title reach the comment screen as three separate extras.
		assertEquals("101", next.getStringExtra("str_id"));
		assertEquals("行业资讯", next.getStringExtra("activity_name"));
		assertEquals("一条新闻", next.getStringExtra("str_title"));
	}

	@Test
	public void emptyCollectsAndCommentsSayNoData() {
		loggedIn();
		MyCollectAct collects = start(MyCollectAct.class, null);
		// With nothing stored, each screen must make its no_data view visible.
		waitUntil(() -> collects.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		MyCommentAct comments = start(MyCommentAct.class, null);
		waitUntil(() -> comments.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
	}

	@Test
	public void anEmptyResumeReplyClosesTheLoadingDialog() throws Exception {
		loggedIn();
		// From here on every request gets a success reply whose result is an empty array, and the
		// loading dialog must still close.
		emptyLists();
		MyInformationAct a = start(MyInformationAct.class, null);
		waitUntil(() -> !a.progressDialog.isShowing());
	}
}
