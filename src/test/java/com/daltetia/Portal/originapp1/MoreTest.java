package com.daltetia.Portal.originapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.daltetia.Portal.originapp1.adapter.AppAdapter;
import com.daltetia.Portal.originapp1.adapter.ChannelInfoBean;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.Portal.originapp1.viewpager.GuideActivity;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

/** Jobs 17 and 18: more grid, settings, about, guide, nearby selectors and the channel grid. */
public class MoreTest extends AppTest {
	@Override
	protected String data() {
		return "more.json";
	}

	/**
	 * A new handler on each call; the tests rely on separate handlers seeing the same stored
	 * login.
	 */
	private static DatabaseHandler db() {
		return new DatabaseHandler(RuntimeEnvironment.getApplication());
	}

	private static void loggedIn() {
		db().addUser("amy", "secret1", "1", "0");
	}

	/**
	 * Each call takes the next started intent from the shadow and throws if none was started, so
	 * it also asserts that a tap launched something.
	 */
	private static String next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void moreGridOpensSettingsAndAbout() {
		MoreActivity a = start(MoreActivity.class, null);
		GridView grid = a.findViewById(R.id.gridview);
		// Cells are built against a detached parent and their icons clicked; the first three cells
		// must open search, settings and more, in that order.
		FrameLayout parent = new FrameLayout(a);
		String[] screens = { HomeSearchActivity.class.getName(), HomeSettingActivity.class.getName(),
				HomeMoreActivity.class.getName() };
		for (int i = 0; i < screens.length; i++) {
			grid.getAdapter().getView(i, null, parent).findViewById(R.id.ivAppIcon).performClick();
			assertEquals(screens[i], next(a));
		}
	}

	@Test
	public void settingsChecksUpdateAndClearCacheLogsOut() {
		loggedIn();
		HomeSettingActivity a = start(HomeSettingActivity.class, null);
		// Clearing the cache must also log the user out, besides showing its toast.
		a.update(null);
		a.clean_cache(null);
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
		assertFalse(db().isLogin());
	}

	@Test
	public void logoutAsksAndCancelKeepsTheLogin() {
		loggedIn();
		HomeMoreActivity a = start(HomeMoreActivity.class, null);
		Button button = a.findViewById(R.id.login_sign_in);
		assertEquals("注销登录", button.getText().toString());
		button.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确定注销登录？", shadowOf(ask).getMessage().toString());
		// Cancel must keep the login; idling the main looper runs the dialog's queued work before
		// each check. Confirming logs out, relabels the button, and makes the next tap open
		// sign-in.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(db().isLogin());
		button.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(db().isLogin());
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertEquals("登录", button.getText().toString());
		button.performClick();
		assertEquals(SignInActivity.class.getName(), next(a));
	}

	@Test
	public void aboutOpensAboutUsGuideAndShare() {
		HomeMoreActivity a = start(HomeMoreActivity.class, null);
		a.more_about_us(null);
		assertEquals(MoreAboutUsAct.class.getName(), next(a));
		a.more_guide(null);
		Intent guide = shadowOf(a).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals("HomeMoreActivity", guide.getStringExtra("activity_name"));
		a.more_share(null);
		// The share tap starts a chooser, so the text is read from the intent wrapped in its
		// EXTRA_INTENT.
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("行业门户"));
	}

	@Test
	public void aboutUsShowsTheServerRecordAndItsCopyright() {
		MoreAboutUsAct a = start(MoreAboutUsAct.class, null);
		waitUntil(() -> text(a.getWindow().getDecorView()).contains("门户公司"));
		String shown = text(a.getWindow().getDecorView());
		assertTrue(shown, shown.contains("王经理") && shown.contains("0100000000") && shown.contains("中路8号"));
		a.findViewById(R.id.company_phone).performClick();
		assertEquals("tel:0100000000", shadowOf(a).getNextStartedActivity().getDataString());
		a.findViewById(R.id.banquan).performClick();
		Intent copyright = shadowOf(a).getNextStartedActivity();
		BanQuanAct b = start(BanQuanAct.class, copyright);
		assertEquals("版权所有 门户公司", ((TextView) b.findViewById(R.id.text)).getText().toString());
		assertTrue(copyright.getStringExtra("imgurl").endsWith("/img/copy.png"));
		b.findViewById(R.id.back).performClick();
		assertTrue(b.isFinishing());
	}

	private static void tap(GuideActivity g) {
		// A down and an up at the same point, 10 ms apart, make one tap on the guide.
		g.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		g.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void guideFinishesAfterItsLastPage() {
		GuideActivity g = start(GuideActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("activity_name", "HomeMoreActivity"));
		ViewFlipper pages = g.findViewById(R.id.guide_flipper);
		// Two taps reach page index 2 while the guide stays open; the third finishes it without
		// starting another screen.
		tap(g);
		tap(g);
		assertEquals(2, pages.getDisplayedChild());
		assertFalse(g.isFinishing());
		tap(g);
		assertTrue(g.isFinishing());
		assertNull(shadowOf(g).getNextStartedActivity());
	}

	@Test
	public void nearbySelectorsShowThePickedChoice() {
		AroundActivity a = start(AroundActivity.class, null);
		a.findViewById(R.id.layout_select01).performClick();
		// Item 2 of the distance dialog must show in its text view, while the mode selector opens
		// no dialog and flips between list and map on each tap.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("附近200公里", ((TextView) a.findViewById(R.id.dialog_text01)).getText().toString());
		TextView mode = a.findViewById(R.id.dialog_text03);
		a.findViewById(R.id.layout_select03).performClick();
		assertEquals("列表", mode.getText().toString());
		a.findViewById(R.id.layout_select03).performClick();
		assertEquals("地图", mode.getText().toString());
	}

	@Test
	public void channelCellOpensUserCentreOnlyWhenLoggedIn() {
		HomeSettingActivity host = start(HomeSettingActivity.class, null);
		// The adapter is built by hand with two cells; cell 1, the user centre, toasts and goes to
		// sign-in while logged out, and opens the user screen once a user is stored.
		AppAdapter adapter = new AppAdapter(host, Arrays.asList(new ChannelInfoBean("资讯", R.drawable.home_1),
				new ChannelInfoBean("个人中心", R.drawable.home_9)), 0);
		FrameLayout parent = new FrameLayout(host);
		adapter.getView(1, null, parent).findViewById(R.id.ivAppIcon).performClick();
		assertEquals("你还没登录呢，请先登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(SignInActivity.class.getName(), next(host));
		loggedIn();
		adapter.getView(1, null, parent).findViewById(R.id.ivAppIcon).performClick();
		assertEquals(HomeUserActivity.class.getName(), next(host));
	}
}
