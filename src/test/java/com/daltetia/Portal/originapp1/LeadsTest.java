package com.daltetia.Portal.originapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.onekeyshare.F;
import com.daltetia.Portal.originapp1.Json.JsonBusinessList;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;
import com.mdx.mobile.Frame;
import com.mdx.mobile.widget.PageListView;

/**
 * Checks the business leads screens: the paged tab, the launcher's route into it and the classic
 * switcher screen. The all() helper checks that a list holds exactly a given row count and that
 * every row has a given TypeName, which is how most waits tell that a type filter took effect. The
 * classic screen is also run offline and with empty replies to check its retry and no-data views.
 */
public class LeadsTest extends AppTest {
	@Override
	protected String data() {
		return "leads.json";
	}

	/**
	 * The count is checked before any row is cast to News, so a list with the wrong number of rows
	 * fails without a cast; with rows 0 an empty list passes.
	 */
	static boolean all(ListView list, int rows, String type) {
		if (NewsTest.rows(list) != rows)
			return false;
		for (int i = 0; i < rows; i++) {
			if (!((JsonBusinessList.News) list.getItemAtPosition(i)).TypeName.equals(type))
				return false;
		}
		return true;
	}

	@Test
	public void tabListsAllLeadsThenOnlyThePickedTypeWithTheNextPageOnScroll() {
		HomeBusiness1Activity tab = start(HomeBusiness1Activity.class, new Intent());
		PageListView list = tab.findViewById(R.defaults.list);
		waitUntil(() -> NewsTest.rows(list) == 10);
		assertEquals("求购", ((JsonBusinessList.News) list.getItemAtPosition(0)).TypeName);

		ListView menu = tab.findViewById(R.id.lv_set);
		menu.performItemClick(null, 1, 1);
		waitUntil(() -> all(list, 10, "供应"));
		assertEquals("供应", ((TextView) tab.findViewById(R.id.title)).getText().toString());
		// Selecting row 9, the last of ten, must bring an eleventh supply row and drop the footer.
		list.setSelection(9);
		waitUntil(() -> all(list, 11, "供应") && list.getFooterViewsCount() == 0);

		// Message 0 with the demand type name, sent to the tab's first registered handle, must
		// narrow the list to two demand rows.
		Frame.HANDLES.get("HomeBusiness1Activity").get(0).sent(0, "求购");
		waitUntil(() -> all(list, 2, "求购"));
		assertEquals("求购", F.title3);
	}

	@Test
	public void fromTheLauncherTheLeadsTabShowsDemandAndALeadOpensWithItsContact() {
		new DatabaseHandler(RuntimeEnvironment.getApplication()).addUser("u", "p", "1", "0");
		// greatewall1 on the launcher shows the leads tab as the embedded activity test3, and its
		// window is what gets searched for text.
		FrameAg home = start(FrameAg.class, new Intent(Intent.ACTION_MAIN));
		((RadioButton) home.findViewById(R.frame.greatewall1)).performClick();
		View screen = home.getLocalActivityManager().getActivity("test3").getWindow().getDecorView();
		waitUntil(() -> text(screen).contains("供应2"));
		ListView menu = screen.findViewById(R.id.lv_set);
		menu.performItemClick(null, 2, 2);
		waitUntil(() -> text(screen).contains("求购电源") && !text(screen).contains("供应2"));

		ArrayList<View> rows = new ArrayList<>();
		screen.findViewsWithText(rows, "求购水泵", View.FIND_VIEWS_WITH_TEXT);
		((View) rows.get(0).getParent().getParent()).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals("TreadLead", open.getStringExtra("UType"));
		ImageTextWebAct art = start(ImageTextWebAct.class, open);
		waitUntil(() -> ((TextView) art.findViewById(R.id.title)).length() > 0);
		TextView contact = art.findViewById(R.id.complement);
		// The lead's contact block must be visible and hold three lines joined by line breaks.
		assertEquals(View.VISIBLE, contact.getVisibility());
		assertEquals("联系人：张经理\n地址：北京\n联系电话：13900000001", contact.getText().toString());
	}

	@Test
	public void classicListShowsDemandAfterPickingOpensALeadAndEmptiesOnAnEmptyReply() {
		HomeBusinessActivity classic = start(HomeBusinessActivity.class, new Intent());
		ListView list = (ListView) ((ViewSwitcher) classic.findViewById(R.id.viewswitcher_tab_topic)).getChildAt(0);
		// The classic list starts with thirteen rows; picking position 2 leaves two demand rows,
		// and tapping position 1 opens the lead with Sid 1.
		waitUntil(() -> NewsTest.rows(list) == 13);
		ListView menu = classic.findViewById(R.id.list_set);
		menu.performItemClick(null, 2, 2);
		waitUntil(() -> NewsTest.rows(list) == 2);
		assertTrue(text(list).contains("求购电源"));

		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(classic).getNextStartedActivity();
		assertEquals("1", open.getStringExtra("Sid"));
		assertEquals("TreadLead", open.getStringExtra("UType"));

		// Once the server holds an empty leads array, picking another type must leave no rows.
		server.load("{\"leads\":[]}");
		menu.performItemClick(null, 1, 1);
		waitUntil(() -> NewsTest.rows(list) == 0);

		// Back must start the launcher with FLAG_ACTIVITY_CLEAR_TOP set.
		classic.main_back(null);
		Intent back = shadowOf(classic).getNextStartedActivity();
		assertEquals(FrameAg.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void classicListRetriesAndRefreshesOffTheMainThread() throws Exception {
		// Same retry flow as the classic exhibition screen: offline start, retry view, then loads
		// with no main-thread request recorded.
		offline();
		HomeBusinessActivity classic = start(HomeBusinessActivity.class, new Intent());
		waitUntil(() -> !classic.progressDialog.isShowing());
		View retry = classic.findViewById(R.id.no_data);
		assertTrue(retry != null && retry.isShown());
		online();
		retry.performClick();
		ViewSwitcher switcher = classic.findViewById(R.id.viewswitcher_tab_topic);
		ListView list = (ListView) switcher.getChildAt(0);
		waitUntil(() -> NewsTest.rows(list) == 13 && switcher.getDisplayedChild() == 0);
		((ListView) classic.findViewById(R.id.list_set)).performItemClick(null, 2, 2);
		waitUntil(() -> NewsTest.rows(list) == 2);
		assertEquals(0, switcher.getDisplayedChild());
		assertTrue(mainThreadRequests.isEmpty());
	}

	@Test
	public void anEmptyReplyEndsTheClassicListLoadWithNoData() throws Exception {
		// With empty replies the load must still end, with the no-data view shown.
		emptyLists();
		HomeBusinessActivity classic = start(HomeBusinessActivity.class, new Intent());
		waitUntil(() -> !classic.progressDialog.isShowing() && classic.findViewById(R.id.no_data).isShown());
	}
}
