/*
 * Drives the search forms, the newer result screens and the classic result screens against
 * search.json. A form takes a type from a dialog and a keyword, and its search button starts a
 * result screen with Method, SearchType and Keyword extras; the tests read that intent and start
 * the screen themselves. The CLASSIC table drives three loops over the classic screens: matching
 * rows, offline retry and refresh, and empty replies. rows() joins the text of every adapter row,
 * so checks can look both for titles and for the loading footer.
 */
package com.daltetia.Portal.originapp1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mdx.mobile.Frame;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.daltetia.Portal.originapp1.utils.HomeProduct;
import com.daltetia.Portal.originapp1.view.MyListView;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class SearchTest extends AppTest {
	@Override
	protected String data() {
		return "search.json";
	}

	/** The classic screens and the hub's panel run AsyncTasks: let them end inside their test. */
	@Test
	public void moreGridSearchFindsNewsOfTheChosenTypeAndPages() {
		// The first of the three grid icons opens the search hub, and the hub's first page,
		// PAGE_0, is the news form.
		MoreActivity more = start(MoreActivity.class, null);
		GridView grid = more.findViewById(R.id.gridview);
		waitUntil(() -> grid.getChildCount() == 3);
		grid.getChildAt(0).findViewById(R.id.ivAppIcon).performClick();
		HomeSearchActivity hub = start(HomeSearchActivity.class, shadowOf(more).getNextStartedActivity());
		Activity form = hub.getLocalActivityManager().getActivity("PAGE_0");
		assertTrue(form instanceof SearchNewsAct);

		// Index 1 of the three offered types gives the search intent SearchType 1 and Method New.
		assertArrayEquals(new CharSequence[] { "全部", "行业", "政策" }, choose(form, R.id.dialog_text, 1));
		Intent search = search(form, "钢材");
		assertEquals("New", search.getStringExtra("Method"));
		assertEquals("1", search.getStringExtra("SearchType"));

		ListView list = start(SearchNewResultAct1.class, search).findViewById(R.defaults.list);
		waitUntil(() -> rows(list).contains("钢材行情8"));
		// Selecting row 7 loads the next page. Splitting on the title prefix and subtracting one
		// counts its occurrences: nine matches give ten pieces.
		list.setSelection(7);
		waitUntil(() -> rows(list).contains("钢材行情9") && !rows(list).contains("加载中..."));
		assertEquals(9, rows(list).split("钢材行情").length - 1);
		assertFalse(rows(list).contains("钢材新政") || rows(list).contains("木材"));
	}

	@Test
	public void hubMenuSwapsTheFormAndACompanySearchKeepsToItsType() {
		HomeSearchActivity hub = start(HomeSearchActivity.class, null);
		ListView menu = hub.findViewById(R.id.list_set);
		// A null view is enough for performItemClick to call the menu's listener; position 1 swaps
		// in the company form, registered as company.
		menu.performItemClick(null, 1, 1);
		assertEquals("企业杂志", ((TextView) hub.findViewById(R.id.title)).getText());
		Activity form = hub.getLocalActivityManager().getActivity("company");
		assertTrue(text(hub.findViewById(R.id.layout_left)).contains("搜索企业"));

		choose(form, R.id.dialog_text, 1);
		ListView list = start(SearchCompanyResultAct1.class, search(form, "华东")).findViewById(R.defaults.list);
		waitUntil(() -> rows(list).contains("华东机械厂") && !rows(list).contains("加载中..."));
		assertFalse(rows(list).contains("华东化工") || rows(list).contains("华北"));

		menu.performItemClick(null, 2, 2);
		assertEquals("产品管理", ((TextView) hub.findViewById(R.id.title)).getText());
		assertTrue(text(hub.findViewById(R.id.layout_left)).contains("搜索产品"));
	}

	@Test
	public void productSearchKeepsToItsTypeAndARowOpensItsProduct() {
		SearchProductAct form = start(SearchProductAct.class, null);
		choose(form, R.id.dialog_text, 1);
		SearchProductResultAct1 result = start(SearchProductResultAct1.class, search(form, "机床"));
		ListView list = result.findViewById(R.defaults.list);
		waitUntil(() -> rows(list).contains("普通机床") && !rows(list).contains("加载中..."));
		assertTrue(rows(list).contains("数控机床"));
		assertFalse(rows(list).contains("润滑油"));

		// Builds the adapter's view for position 1 and clicks its layout, which starts the product
		// screen with that row's HomeProduct.
		list.getAdapter().getView(1, null, list).findViewById(R.id.layout).performClick();
		HomeProduct product = (HomeProduct) shadowOf(result).getNextStartedActivity().getSerializableExtra("product");
		assertEquals("普通机床", product.getTitle());
		assertEquals("5000", product.getPrice());
	}

	@Test
	public void leadSearchKeepsToSupplyOrDemand() {
		SearchBusinessAct form = start(SearchBusinessAct.class, null);
		// Index 2 gives SearchType 求购. The host's handler later switches the same list to 供应 by a
		// message, without starting a new screen.
		choose(form, R.id.dialog_text, 2);
		Intent search = search(form, "钢管");
		assertEquals("求购", search.getStringExtra("SearchType"));
		ListView list = start(SearchBusinessResultAct1.class, search).findViewById(R.defaults.list);
		waitUntil(() -> rows(list).contains("求购钢管") && !rows(list).contains("加载中..."));
		assertFalse(rows(list).contains("供应钢管") || rows(list).contains("木材"));

		Frame.HANDLES.get("HomeBusiness1Activity").get(0).sent(0, "供应");
		waitUntil(() -> rows(list).contains("供应钢管") && !rows(list).contains("加载中..."));
		assertFalse(rows(list).contains("求购钢管"));
	}

	@Test
	public void jobSearchFindsTitlesWithTheKeywordAndNoMatchEndsEmpty() {
		SearchRecruitAct form = start(SearchRecruitAct.class, null);
		ListView list = start(SearchRecruitResultAct1.class, search(form, "Java")).findViewById(R.defaults.list);
		waitUntil(() -> rows(list).contains("Java实习生") && !rows(list).contains("加载中..."));
		assertTrue(rows(list).contains("Java工程师"));
		assertFalse(rows(list).contains("会计"));

		// A keyword with no matching job leaves the adapter with zero items, so no footer is left
		// either.
		ListView none = start(SearchRecruitResultAct1.class, search(form, "厨师")).findViewById(R.defaults.list);
		waitUntil(() -> none.getAdapter().getCount() == 0);
	}

	@Test
	public void exhibitionSearchKeepsToTypeAndPickedDates() {
		SearchExhibitionAct form = start(SearchExhibitionAct.class, null);
		choose(form, R.id.dialog_text, 1);
		// DatePicker months count from zero, so months 0 and 11 give January and December, and the
		// form shows 2026-01-01.
		pickDate(form, R.id.layout_start_time, 2026, 0, 1);
		pickDate(form, R.id.layout_end_time, 2026, 11, 31);
		assertEquals("2026-01-01", ((TextView) form.findViewById(R.id.start_time_text)).getText().toString());
		Intent search = search(form, "机床");
		assertEquals("2026-12-31", search.getStringExtra("EndDate"));
		ListView list = start(SearchExhibitionAct1.class, search).findViewById(R.defaults.list);
		waitUntil(() -> rows(list).contains("机床展2026") && !rows(list).contains("加载中..."));
		assertFalse(rows(list).contains("机床展2025") || rows(list).contains("化工"));
	}

	/** Each classic result screen: extras Method, SearchType, Keyword; a row it lists; a row it must not. */
	private static final Object[][] CLASSIC = {
			{ SearchNewResultAct.class, new String[] { "New", "1", "钢材" }, "钢材行情9", "钢材新政" },
			{ SearchBusinessResultAct.class, new String[] { "TreadLead", "全部", "求购" }, "求购木材", "供应钢管" },
			{ SearchCompanyResultAct.class, new String[] { "Yellow", "1", "华东" }, "华东机械厂", "华东化工" },
			{ SearchProductResultAct.class, new String[] { "Product", "1", "机床" }, "普通机床", "润滑油" },
			{ SearchRecruitResultAct.class, new String[] { "Recruit", null, "Java" }, "Java工程师", "会计" },
			{ SearchExhibitionResultAct.class, new String[] { "Show", "1", "机床" }, "机床展2026", "机床展2025" } };

	@Test
	public void classicResultScreensListOnlyTheMatches() {
		for (Object[] c : CLASSIC) {
			// A classic screen's results list is the first child of its ViewSwitcher.
			ListView list = (ListView) classic(c).getChildAt(0);
			waitUntil(() -> rows(list).contains((String) c[2]));
			assertFalse(c[0] + "", rows(list).contains((String) c[3]));
		}
	}

	/** A failed load shows the retry text; the retry and a pull-to-refresh load off the main thread. */
	@Test
	public void classicResultScreensRetryAndRefreshOffTheMainThread() throws Exception {
		for (Object[] c : CLASSIC) {
			offline();
			ViewSwitcher switcher = classic(c);
			MyListView list = (MyListView) switcher.getChildAt(0);
			waitUntil(() -> text(switcher.getCurrentView()).contains("暂无数据，点击重试"));
			settle();
			online();
			// Once back online, the retry must switch back to child 0, the list, and fill it with
			// the matching row.
			switcher.getCurrentView().findViewById(R.id.no_data).performClick();
			waitUntil(() -> switcher.getDisplayedChild() == 0 && rows(list).contains((String) c[2]));
			list.onRefreshComp();
			waitUntil(() -> !rows(list).contains("正在刷新"));
			assertEquals(c[0] + "", 0, switcher.getDisplayedChild());
			// List.of() equals any empty list, so this requires mainThreadRequests to hold nothing
			// after the retry and the refresh.
			assertEquals(c[0] + "", List.of(), mainThreadRequests);
		}
	}

	/** A reply with an empty list ends each load: the forms' loading dialog closes, the result screens show no-data. */
	@Test
	public void anEmptyListEndsTheFormsAndResultScreensLoads() throws Exception {
		emptyLists();
		for (Class<? extends Activity> form : List.of(SearchNewsAct.class, SearchCompanyAct.class,
				SearchProductAct.class, SearchExhibitionAct.class)) {
			// Each form opens a loading dialog for its types, and with empty lists that dialog
			// must still close.
			start(form, null);
			Dialog loading = ShadowDialog.getLatestDialog();
			waitUntil(() -> !loading.isShowing());
		}
		for (Object[] c : CLASSIC) {
			ViewSwitcher switcher = classic(c);
			waitUntil(() -> text(switcher.getCurrentView()).contains("暂无数据，点击重试"));
		}
	}

	/** Starts the classic result screen of the case and returns its switcher. */
	@SuppressWarnings("unchecked")
	private static ViewSwitcher classic(Object[] c) {
		// Every case gets the same StartDate and EndDate, whether or not its screen filters by
		// date.
		String[] extras = (String[]) c[1];
		Intent intent = new Intent().putExtra("Method", extras[0]).putExtra("SearchType", extras[1])
				.putExtra("Keyword", extras[2]).putExtra("StartDate", "2026-01-01").putExtra("EndDate", "0");
		return start((Class<Activity>) c[0], intent).findViewById(R.id.viewswitcher_tab_topic);
	}

	@Test
	public void classicProductRowOpensTheTappedProduct() {
		Intent intent = new Intent().putExtra("Method", "Product").putExtra("SearchType", "0").putExtra("Keyword", "机床");
		SearchProductResultAct result = start(SearchProductResultAct.class, intent);
		ListView list = (ListView) ((ViewSwitcher) result.findViewById(R.id.viewswitcher_tab_topic)).getChildAt(0);
		// SearchType 0 lists 机床润滑油 too, and a tap at position 2 must open 普通机床.
		waitUntil(() -> rows(list).contains("机床润滑油"));
		list.performItemClick(null, 2, 0);
		HomeProduct product = (HomeProduct) shadowOf(result).getNextStartedActivity().getSerializableExtra("product");
		assertEquals("普通机床", product.getTitle());
	}

	/** Waits for the form's types, taps the row holding the view, picks the item; returns the items offered. */
	private static CharSequence[] choose(Activity form, int id, int which) {
		// Waits for the form's own type load to end, if it opened a dialog. It then taps the
		// parent of the text view, and the picked item must appear in that view.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitUntil(() -> loading == null || !loading.isShowing());
		((View) form.findViewById(id).getParent()).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(dialog).getItems();
		shadowOf(dialog).clickOnItem(which);
		assertEquals(items[which].toString(), ((TextView) form.findViewById(id)).getText().toString());
		return items;
	}

	private static void pickDate(Activity form, int id, int year, int month, int day) {
		// The date row responds to a touch-down, not a click. After the confirm button, the main
		// looper is idled so the chosen date reaches the form.
		form.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types the keyword, taps 搜索 and returns the result screen's intent. */
	private static Intent search(Activity form, String keyword) {
		((EditText) form.findViewById(R.id.search)).setText(keyword);
		form.findViewById(R.id.search_btn).performClick();
		// The started intent is consumed here, so callers must use the returned one.
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(keyword, next.getStringExtra("Keyword"));
		return next;
	}

	/** The text of every row the list's adapter holds, header and footer included. */
	private static String rows(ListView list) {
		// Unlike the list's children, views built from the adapter include rows that are off
		// screen; a null adapter gives an empty string.
		ListAdapter adapter = list.getAdapter();
		StringBuilder out = new StringBuilder();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			out.append(text(adapter.getView(i, null, list)));
		}
		return out.toString();
	}
}
