/*
 * Drives the product screens against products.json: the launcher's products tab with its expanding
 * category list, the first- and second-class category screens, a category's product list, the
 * product detail and the order form. Each test starts the screen that the previous one started,
 * and reads the intent that screen started through next(). The order and retry tests also require
 * mainThreadRequests to stay empty.
 */
package com.daltetia.Portal.originapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.database.DatabaseHandler;
import com.daltetia.Portal.originapp1.utils.HomeProduct;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

public class ProductsTest extends AppTest {
	@Override
	protected String data() {
		return "products.json";
	}

	/**
	 * Reads the application shadow instead of one activity's, so it sees starts from any screen;
	 * each call consumes the intent it returns.
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Product id 1 shows up again as ProductID in the recorded order; the description carries HTML
	 * tags.
	 */
	private static Intent product() {
		return new Intent().putExtra("product",
				new HomeProduct("1", "智能手机", "数码公司", "1999", "", "<b>大屏</b>", "包邮"));
	}

	/**
	 * The tab starts with two top categories. Tapping position 0 expands the first one into 手机 and
	 * 电脑, so position 3 is now 服装, and tapping it expands it too. Position 1, 手机, then opens its
	 * products with TypeId2 3.
	 */
	@Test
	public void fromTheProductsTabToACategoryAProductAndOrderAsNewUser() {
		FrameAg home = start(FrameAg.class, new Intent(Intent.ACTION_MAIN));
		((RadioButton) home.findViewById(R.frame.smart)).performClick();
		HomeProductActivity tab = (HomeProductActivity) home.getLocalActivityManager().getActivity("test4");
		waitUntil(() -> tab.listView.getChildCount() == 2 && text(tab.listView).equals("电子\n服装\n"));
		tab.listView.performItemClick(tab.listView.getChildAt(0), 0, 0);
		waitUntil(() -> text(tab.listView).contains("手机"));
		tab.listView.performItemClick(tab.listView.getChildAt(3), 3, 0);
		waitUntil(() -> text(tab.listView).equals("电子\n手机\n电脑\n服装\n男装\n女装\n"));
		tab.listView.performItemClick(tab.listView.getChildAt(1), 1, 0);

		Intent category = next();
		assertEquals("3", category.getStringExtra("TypeId2"));
		ProductDetailAct products = start(ProductDetailAct.class, category);
		assertEquals("手机", products.title.getText().toString());
		waitUntil(() -> products.listView.getCount() == 2 && text(products.listView).contains("智能手机"));
		assertTrue(text(products.listView).contains("数码公司"));
		// Tapping a product records a click, sent with UType Product, before the detail screen is
		// started.
		products.listView.performItemClick(products.listView.getChildAt(1), 1, 0);
		waitUntil(() -> server.records("clicks").size() == 1);
		assertEquals("Product", server.records("clicks").get(0).optString("UType"));

		CompProDetailAct detail = start(CompProDetailAct.class, next());
		String shown = text(detail.getWindow().getDecorView());
		// The detail screen shows the product description with its HTML tags removed.
		assertTrue(shown, shown.contains("产品名称：智能手机") && shown.contains("价格：￥1999")
				&& shown.contains("产品介绍：大屏") && shown.contains("备注：包邮"));
		// With no user signed in, the order button shows the sign-in toast and starts
		// SignInActivity.
		detail.findViewById(R.id.order).performClick();
		assertEquals(SignInActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("你还没登录呢，请先登录！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Signed in as user 1, an empty quantity is refused with a toast. Quantity 2 with a remark
	 * succeeds, finishes the form and is stored as 1|2|尽快发货|1. An order for product 99 reports
	 * failure.
	 */
	@Test
	public void orderWhileLoggedInIsRecordedElseReportsWhatWentWrong() {
		Constant.LoginId = "1";
		Constant.UserName = "u";
		Constant.UserPass = "p";
		new DatabaseHandler(RuntimeEnvironment.getApplication()).addUser("u", "p", "1", "0");
		CompProDetailAct detail = start(CompProDetailAct.class, product());
		detail.findViewById(R.id.order).performClick();
		CompanyOrderAct order = start(CompanyOrderAct.class, next());
		EditText num = order.findViewById(R.id.order_num);
		shadowOf(order).setCurrentFocus(num);
		order.findViewById(R.id.order_save).performClick();
		assertEquals("购买数量请控制在1~20位", ShadowToast.getTextOfLatestToast());

		num.setText("2");
		((EditText) order.findViewById(R.id.order_remark)).setText("尽快发货");
		order.findViewById(R.id.order_save).performClick();
		waitUntil(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(order.isFinishing());
		JSONObject bought = server.records("orders").get(0);
		assertEquals("1|2|尽快发货|1", bought.optString("ProductID") + "|" + bought.optString("BuyCount") + "|"
				+ bought.optString("BuyRemark") + "|" + bought.optString("LoginId"));

		CompanyOrderAct unknown = start(CompanyOrderAct.class, new Intent().putExtra("ProductID", "99"));
		((EditText) unknown.findViewById(R.id.order_num)).setText("1");
		unknown.findViewById(R.id.order_save).performClick();
		waitUntil(() -> "购买失败".equals(ShadowToast.getTextOfLatestToast()));
		// Still one stored order, because the failed order for product 99 was not kept.
		assertEquals(1, server.records("orders").size());
		assertTrue(mainThreadRequests.toString(), mainThreadRequests.isEmpty());
	}

	/**
	 * The first-class pick opens the second-class screen titled with its category, and the
	 * second-class pick opens a product list with TypeId2 1.
	 */
	@Test
	public void firstAndSecondClassScreensOpenTheProductsOfACategory() {
		HomeProductActivity1 first = start(HomeProductActivity1.class, new Intent());
		ListView firsts = first.findViewById(R.id.listview);
		waitUntil(() -> firsts.getChildCount() == 2 && text(firsts).equals("电子\n服装\n"));
		firsts.performItemClick(firsts.getChildAt(0), 0, 0);

		SecondClassAct second = start(SecondClassAct.class, next());
		assertTrue(text(second.title).contains("电子"));
		waitUntil(() -> second.listview.getChildCount() > 0);
		second.listview.performItemClick(second.listview.getChildAt(0), 0, 0);

		Intent category = next();
		assertEquals("1", category.getStringExtra("TypeId2"));
		ProductDetailAct products = start(ProductDetailAct.class, category);
		assertTrue(text(products.title).contains("电子"));
		waitUntil(() -> text(products.listView).contains("智能手机"));
	}

	/**
	 * Both screens load while offline and show the retry text. Back online, the retry taps load
	 * categories and products, and a refresh must end with the rows kept, with no request on the
	 * main thread.
	 */
	@Test
	public void categoriesAndProductsShowNoDataRetryAndRefreshOffTheMainThread() throws Exception {
		offline();
		HomeProductActivity tab = start(HomeProductActivity.class, new Intent());
		ProductDetailAct products = start(ProductDetailAct.class, new Intent().putExtra("TypeId2", "3"));
		View tabPage = tab.getWindow().getDecorView(), page = products.getWindow().getDecorView();
		waitUntil(() -> !tab.progressDialog.isShowing() && text(tabPage).contains("暂无数据，点击重试")
				&& text(page).contains("暂无数据，点击重试"));
		online();
		tab.findViewById(R.id.no_data).performClick();
		products.findViewById(R.id.no_data).performClick();
		waitUntil(() -> text(tab.listView).equals("电子\n服装\n") && text(page).contains("智能手机"));
		products.listView.onRefreshComp();
		// The refresh text leaves the screen once the refresh completes.
		waitUntil(() -> !text(page).contains("正在刷新"));
		assertTrue(text(page).contains("智能手机"));
		assertTrue(mainThreadRequests.toString(), mainThreadRequests.isEmpty());
	}

	/**
	 * After emptyLists(), the category dialog closes and both screens show the retry text.
	 */
	@Test
	public void anEmptyReplyEndsTheCategoryAndProductLoadsWithNoData() throws Exception {
		emptyLists();
		HomeProductActivity tab = start(HomeProductActivity.class, new Intent());
		ProductDetailAct products = start(ProductDetailAct.class, new Intent().putExtra("TypeId2", "3"));
		waitUntil(() -> !tab.progressDialog.isShowing() && text(tab.getWindow().getDecorView()).contains("暂无数据，点击重试")
				&& text(products.getWindow().getDecorView()).contains("暂无数据，点击重试"));
	}
}
