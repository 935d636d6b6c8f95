/*
 * Exercises the two home screens that carry a sliding type panel. The tests check that the panel
 * opens by drag or by its button, that picking a type sets the title and narrows the list, and
 * that switching tabs reloads the panel's types. Each test reads the whole window's text through
 * screen() and waits for the server data before acting.
 */
package com.daltetia.Portal.originapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

/** Jobs 2 and 3: the home screens with a type panel (Frame0Ag, Frame1Ag). */
public class HomesTest extends AppTest {
	@Override
	protected String data() {
		return "homes.json";
	}

	/**
	 * Flattens every view in the window, so assertions see list rows, titles and tabs alike.
	 */
	private static String screen(Activity a) {
		return text(a.getWindow().getDecorView());
	}

	@Test
	public void frame0PanelOpenedByDragPicksNewsType() {
		Frame0Ag a = start(Frame0Ag.class, new Intent(Intent.ACTION_MAIN));
		ListView types = a.findViewById(R.id.list_set);
		waitUntil(() -> types.getCount() == 3 && screen(a).contains("行业新闻") && screen(a).contains("政策新闻"));

		View bar = a.findViewById(R.id.mianzi);
		// The drag moves left in 30-pixel steps down to -90 before lifting, and the panel must be
		// open afterwards.
		touch(a, bar, MotionEvent.ACTION_DOWN, 0);
		for (int dx = -30; dx >= -90; dx -= 30) {
			touch(a, bar, MotionEvent.ACTION_MOVE, dx);
		}
		touch(a, bar, MotionEvent.ACTION_UP, -90);
		panel(a, true);

		// Picking position 2 must set the policy title and leave only policy news on screen.
		pick(a, types, 2);
		assertEquals("政策", a.title.getText().toString());
		waitUntil(() -> !screen(a).contains("行业新闻"));
		assertTrue(screen(a).contains("政策新闻"));
	}

	@Test
	public void frame0ExhibitionTabListsShowTypesAndNarrowsShows() {
		Frame0Ag a = start(Frame0Ag.class, new Intent(Intent.ACTION_MAIN));
		ListView types = a.findViewById(R.id.list_set);
		waitUntil(() -> "行业".equals(types.getItemAtPosition(1)));

		// The greatewall tab swaps the panel to exhibition types; after a pick only international
		// shows remain.
		a.findViewById(R.frame.greatewall).performClick();
		waitUntil(() -> "国际展会".equals(types.getItemAtPosition(2)) && screen(a).contains("国内展览"));
		tap(a, a.findViewById(R.id.img_top_list));
		panel(a, true);
		pick(a, types, 2);
		assertEquals("国际展会", a.title.getText().toString());
		waitUntil(() -> !screen(a).contains("国内展览"));
		assertTrue(screen(a).contains("国际展览"));

		// The greatewall1 tab shows albums under its own title and hides the panel button.
		a.findViewById(R.frame.greatewall1).performClick();
		waitUntil(() -> screen(a).contains("图集一"));
		assertEquals("企业图集", a.title.getText().toString());
		assertFalse(a.findViewById(R.id.img_top_list).isShown());
	}

	@Test
	public void frame1PanelPicksNewsTypeAndListsCompanyTypes() {
		Frame1Ag a = start(Frame1Ag.class, new Intent(Intent.ACTION_MAIN));
		ListView types = a.findViewById(R.id.list_set);
		waitUntil(() -> types.getCount() == 3 && screen(a).contains("行业新闻"));

		tap(a, a.findViewById(R.id.img_top_list));
		panel(a, true);
		pick(a, types, 2);
		assertEquals("政策", a.title.getText().toString());
		waitUntil(() -> !screen(a).contains("行业新闻") && screen(a).contains("政策新闻"));

		// On this screen the same tab loads company types instead, and a pick narrows the
		// companies.
		a.findViewById(R.frame.greatewall).performClick();
		waitUntil(() -> "服务".equals(types.getItemAtPosition(2)) && screen(a).contains("制造公司"));
		tap(a, a.findViewById(R.id.img_top_list));
		panel(a, true);
		pick(a, types, 2);
		assertEquals("服务", a.title.getText().toString());
		waitUntil(() -> !screen(a).contains("制造公司") && screen(a).contains("服务公司"));
	}

	@Test
	public void emptyTypeReplyLeavesOnlyAll() {
		Frame0Ag a = start(Frame0Ag.class, new Intent(Intent.ACTION_MAIN));
		Frame1Ag b = start(Frame1Ag.class, new Intent(Intent.ACTION_MAIN));
		ListView types0 = a.findViewById(R.id.list_set), types1 = b.findViewById(R.id.list_set);
		waitUntil(() -> types0.getCount() == 3 && types1.getCount() == 3);
		// An empty object reply must leave one row in each panel, both after a tab switch and on
		// freshly started screens.
		server.load("{}");
		a.findViewById(R.frame.greatewall).performClick();
		b.findViewById(R.frame.greatewall).performClick();
		waitUntil(() -> types0.getCount() == 1 && types1.getCount() == 1);

		ListView first0 = start(Frame0Ag.class, new Intent(Intent.ACTION_MAIN)).findViewById(R.id.list_set);
		ListView first1 = start(Frame1Ag.class, new Intent(Intent.ACTION_MAIN)).findViewById(R.id.list_set);
		waitUntil(() -> first0.getCount() == 1 && first1.getCount() == 1);
	}
}
