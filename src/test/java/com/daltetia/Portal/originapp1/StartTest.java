/*
 * Robolectric tests that open FrameAg the way the launcher does and check what happens at start.
 * They cover the five toolbar tabs, the page shown after the hotel tab is clicked, and the back
 * key, which exits only on a second press soon after the first. They also check that a login saved
 * through DatabaseHandler is copied into the Constant fields.
 */
package com.daltetia.Portal.originapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class StartTest extends AppTest {
	@Override
	protected String data() {
		return "start.json";
	}

	private FrameAg launch() {
		return start(FrameAg.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test
	public void startShowsTabsAndMoreGridAndBackTwiceExits() {
		FrameAg home = launch();
		RadioGroup tabs = home.findViewById(R.frame.toolbar);
		assertEquals(5, tabs.getChildCount());
		waitUntil(() -> text(home.getWindow().getDecorView()).contains("第一条新闻"));

		((RadioButton) home.findViewById(R.frame.hotel)).performClick();
		waitUntil(() -> text(home.getWindow().getDecorView()).contains("搜索\n设置\n关于"));

		// The first press only warns with a toast; the second press finishes the activity.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再次点击返回键退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(home.isFinishing());
	}

	@Test
	public void backPressesMoreThanTwoSecondsApartDoNotExit() {
		FrameAg home = launch();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// Moves the first press's time back by 2001 ms, so the second press counts as more than
		// two seconds later.
		home.timestart -= 2001;
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(home.isFinishing());
	}

	@Test
	public void savedLoginIsRestoredAtStart() {
		// The user row must exist before launch, because the saved login is read while the
		// activity starts.
		new DatabaseHandler(RuntimeEnvironment.getApplication())
				.addUser("amy", "secret", "7", "0");
		launch();
		assertEquals("amy", Constant.UserName);
		assertEquals("secret", Constant.UserPass);
		assertEquals("7", Constant.LoginId);
	}
}
