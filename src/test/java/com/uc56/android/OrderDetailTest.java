package com.uc56.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.stay.pull.lib.PullToRefreshListView;
import com.uc56.android.act.account.RechargeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.order.OrderActivity;
import com.uc56.android.act.tabpage.HomeTabPage;
import com.uc56.core.API.courier.bean.Order;
import com.uc56.core.API.courier.bean.OrderGroup;
import com.zalvebex.android.R;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 16-20 and 23-26: the order detail screen and the status moves it sends. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

	/** The logged-in courier's home screen, whose lists open the orders. */
	static Activity home;

	/** Logs in as the seed courier and opens the order's detail screen. */
	static OrderActivity open(String orderId) throws Exception {
		login("13800138000");
		return detail(orderId);
	}

	static void login(String telephone) throws Exception {
		home = AppTestSupport.loginAndLocate(telephone, "123456");
	}

	/** Opens the order from its list row and waits for the order. */
	static OrderActivity detail(String orderId) throws Exception {
		final OrderActivity detail = AppTestSupport.followStarted(row(orderId));
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.orderIdTV.getText().length() > 0;
			}
		});
		return detail;
	}

	/**
	 * Clicks the list row that opens the order, as the courier would: waiting orders (no courier, status
	 * 1 or 88) on the home tab's list, where a group's row opens the bundle screen and its row the order;
	 * the others on the order tab's lists. Returns the screen that started OrderActivity.
	 */
	static Activity row(final String orderId) throws Exception {
		JsonObject order = TestCourierApplication.server.record(orderId);
		JsonElement courier = order.get("exman_id");
		final View[] row = new View[1];
		if (courier != null && !courier.isJsonNull() || !List.of("1", "88").contains(order.get("status").getAsString())) {
			home.findViewById(R.id.menuview2).performClick();
			AppTestSupport.waitFor(() -> {
				for (int tab = 0; tab < 4 && row[0] == null; tab++) {
					ListView list = ((PullToRefreshListView) ((FragmentActivity) home).getSupportFragmentManager()
							.findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView().findViewById(R.id.listview1)).getRefreshableView();
					ListAdapter orders = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
					for (int i = 0; i < orders.getCount(); i++) {
						if (orderId.equals(((Order) orders.getItem(i)).getOrder_id())) {
							row[0] = orders.getView(i, null, list);
						}
					}
				}
				return row[0] != null;
			});
			row[0].findViewById(R.id.layout1).performClick();
			return home;
		}
		home.findViewById(R.id.menuview1).performClick();
		PullToRefreshListView refreshing = (PullToRefreshListView) HomeTabPage.instance.getView().findViewById(R.id.listview1);
		refreshing.setRefreshing();
		final ListView list = refreshing.getRefreshableView();
		final int[] slot = new int[2];
		AppTestSupport.waitFor(() -> {
			ListAdapter groups = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
			for (int i = 0; i < groups.getCount(); i++) {
				List<OrderGroup.OrdersEntity> orders = ((OrderGroup.OrderGroupEntity) groups.getItem(i)).getOrders();
				slot[1] = orders.size();
				for (slot[0] = 0; slot[0] < orders.size(); slot[0]++) {
					if (orderId.equals(orders.get(slot[0]).getOrder_id())) {
						row[0] = groups.getView(i, null, list).findViewById(R.id.layout1);
						return true;
					}
				}
			}
			return false;
		});
		row[0].performClick();
		if (slot[1] == 1) {
			return home;
		}
		Activity bundle = AppTestSupport.followStarted(home);
		ListView orders = (ListView) bundle.findViewById(R.id.listview1);
		orders.getAdapter().getView(slot[0], null, orders).findViewById(R.id.layout1).performClick();
		return bundle;
	}

	/** The status label that the order's detail screen shows now. */
	static String status(String orderId) throws Exception {
		return detail(orderId).sourceTV.getText().toString();
	}

	static void waitToast(final String text) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	@Test
	public void viewOrder() throws Exception {
		OrderActivity detail = open("2001");
		String texts = AppTestSupport.visibleTexts(detail.getWindow().getDecorView()).toString();
		for (String text : new String[] { "已接单", "百草药房(福州路店)", "上海黄浦区福州路500号", "吴先生", "13911112001", "感冒灵颗粒", "2份", "8802", "货到付款", "¥30.00" }) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		detail.priceRG.check(R.id.radiobtn3);
		assertEquals("¥7.00", detail.priceTV.getText().toString());
		assertFalse(detail.button_web.isEnabled());
	}

	/** Which action buttons each status shows. */
	@Test
	public void buttonsPerStatus() throws Exception {
		OrderActivity waiting = open("1002");
		assertTrue(shown(waiting.acceptOrderBTN) && !shown(waiting.acceptSuccessBTN) && !shown(waiting.shippingSuccessBTN));
		OrderActivity station = detail("1006");
		assertTrue(shown(station.acceptOrderBTN) && !shown(station.arriveStationGetSuccessBTN));
		OrderActivity shipping = detail("2002");
		assertTrue(shown(shipping.shippingSuccessBTN) && shown(shipping.shippingFailBTN) && !shown(shipping.acceptOrderBTN));
		OrderActivity toStation = detail("2003");
		assertTrue(shown(toStation.arriveStationSuccessBTN) && shown(toStation.arriveStationFailBTN) && !shown(toStation.shippingSuccessBTN));
		OrderActivity delivered = detail("2004");
		assertTrue(shown(delivered.reportExceptionTV) && !shown(delivered.shippingSuccessBTN));
		assertEquals("上报异常", delivered.reportExceptionTV.getText().toString());
		assertEquals("查看异常", detail("2005").reportExceptionTV.getText().toString());
		OrderActivity failed = detail("2007");
		for (View button : new View[] { failed.acceptOrderBTN, failed.acceptSuccessBTN, failed.acceptFailBTN, failed.shippingSuccessBTN, failed.reportExceptionTV }) {
			assertFalse(shown(button));
		}
	}

	@Test
	public void acceptFromDetail() throws Exception {
		OrderActivity detail = open("1002");
		detail.acceptOrderBTN.performClick();
		waitToast("接单成功");
		assertTrue(detail.isFinishing());
		OrderActivity again = detail("1002");
		assertEquals("已接单", again.sourceTV.getText().toString());
		assertTrue(shown(again.acceptSuccessBTN) && !shown(again.acceptOrderBTN));
	}

	@Test
	public void arriveAtShop() throws Exception {
		OrderActivity detail = open("2001");
		assertTrue(shown(detail.arriveShopBTN) && shown(detail.acceptSuccessBTN));
		detail.arriveShopBTN.performClick();
		waitToast("到店成功");
		assertTrue(detail.isFinishing());
		assertEquals("已到达商家", status("2001"));
	}

	@Test
	public void confirmPickup() throws Exception {
		OrderActivity detail = open("2001");
		detail.acceptSuccessBTN.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		waitToast("操作成功");
		assertTrue(detail.isFinishing());
		OrderActivity again = detail("2001");
		assertEquals("配送中", again.sourceTV.getText().toString());
		assertTrue(shown(again.shippingSuccessBTN));
	}

	/** Picks the reason at the given row of the fail-reason selector (-1: none) and confirms. */
	static void failPickup(OrderActivity detail, int row) {
		detail.acceptFailBTN.performClick();
		Dialog selector = ShadowDialog.getLatestDialog();
		ListView list = (ListView) selector.findViewById(R.id.lv_listselector);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		if (row >= 0) {
			list.performItemClick(list.getChildAt(row), row, row);
		}
		selector.findViewById(R.id.btn_listselector).performClick();
	}

	@Test
	public void pickupFailure() throws Exception {
		OrderActivity detail = open("2001");
		failPickup(detail, -1);
		assertEquals("请选择一项原因", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
		failPickup(detail, 1);
		waitToast("已提交，订单取消成功");
		assertTrue(detail.isFinishing());
		assertEquals("取货失败", status("2001"));
	}

	/** The reason tapped last is the one sent, also after the list is scrolled down to it. */
	@Test
	public void pickupFailureSendsTheLastReasonTapped() throws Exception {
		OrderActivity detail = open("2001");
		detail.acceptFailBTN.performClick();
		Dialog selector = ShadowDialog.getLatestDialog();
		ListView list = (ListView) selector.findViewById(R.id.lv_listselector);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		// A short list window, two rows high: two of the four reasons show at a time.
		int rows = 2 * list.getChildAt(0).getHeight();
		int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
		int height = View.MeasureSpec.makeMeasureSpec(rows, View.MeasureSpec.EXACTLY);
		list.measure(width, height);
		list.layout(0, 0, 480, rows);
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(1, detail.acceptFailSelector.getSelectedItem());
		list.setSelection(2);
		list.measure(width, height);
		list.layout(0, 0, 480, rows);
		assertEquals(2, list.getFirstVisiblePosition());
		list.performItemClick(list.getChildAt(0), 2, 2);
		selector.findViewById(R.id.btn_listselector).performClick();
		waitToast("已提交，订单取消成功");
		assertEquals("3", TestCourierApplication.server.record("2001").get("fail_code").getAsString());
	}

	/** 23 and 24: to the transfer station (83 to 84), then a station order is taken and picked up (to 89). */
	@Test
	public void transferStation() throws Exception {
		OrderActivity detail = open("2003");
		detail.arriveStationSuccessBTN.performClick();
		waitToast("操作成功");
		assertEquals("已到转运中心", status("2003"));
		OrderActivity station = detail("1006");
		station.acceptOrderBTN.performClick();
		waitToast("接单成功");
		OrderActivity taken = detail("1006");
		assertTrue(shown(taken.arriveStationGetSuccessBTN) && shown(taken.arriveStationGetFailBTN));
		taken.arriveStationGetSuccessBTN.performClick();
		waitToast("操作成功");
		assertEquals("配送中", status("1006"));
	}

	/** Without a map app the screen asks for one; with AMap the address goes to AMap's geocoder first. */
	@Test
	public void navigate() throws Exception {
		OrderActivity detail = open("2001");
		detail.shopSiteTV.performClick();
		assertEquals("请安装百度地图或高德地图！", ShadowToast.getTextOfLatestToast());
		PackageInfo amap = new PackageInfo();
		amap.packageName = "com.autonavi.minimap";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
		detail.consigneeSiteTV.performClick();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !"请安装百度地图或高德地图！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The real search jar has no key and no network here: it answers with an error code, which
		// the screen toasts instead of starting the route.
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void callShopAndConsignee() throws Exception {
		OrderActivity detail = open("2001");
		detail.shopPhone.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:021-63210004", dial.getDataString());
		detail.consigneePhone.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
		assertEquals("tel:13911112001", shadowOf(detail).getNextStartedActivity().getDataString());
	}

	/** The rules of opening: no order id, no location, an order the server refuses to show, 12289. */
	@Test
	public void openingRules() throws Exception {
		login("13800138002");
		Intent noId = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
		OrderActivity detail = Robolectric.buildActivity(OrderActivity.class, noId).setup().get();
		assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
		Activity list = row("3001");
		CacheManager.UC56Location.set(null); // the cached location expires as the row is tapped
		detail = AppTestSupport.followStarted(list);
		assertEquals("获取地理位置失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
	}

	/** 王五 may not see 张三's order; a waiting order whose collection exceeds his goods balance asks him to recharge. */
	@Test
	public void refusedOrders() throws Exception {
		login("13800138002");
		// No list of his shows 张三's order: it is opened by its id alone.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("orderId", "2001");
		OrderActivity other = refused(() -> Robolectric.buildActivity(OrderActivity.class, intent).setup().get());
		assertTrue(AppTestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("无权查看此订单"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
		assertTrue(other.isFinishing());
		assertEquals(null, shadowOf(other).getNextStartedActivity());
		OrderActivity poor = refused(() -> AppTestSupport.followStarted(row("1001")));
		assertTrue(AppTestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("货款余额不足，请充值"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
		assertTrue(poor.isFinishing());
		assertEquals(RechargeActivity.class.getName(), shadowOf(poor).getNextStartedActivity().getComponent().getClassName());
	}

	/** Opens an order whose loading ends in the error dialog. */
	static OrderActivity refused(Callable<OrderActivity> opening) throws Exception {
		final Dialog before = ShadowDialog.getLatestDialog();
		OrderActivity detail = opening.call();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		return detail;
	}

	/** A move that the order's status no longer allows: the screen shows the server's reason and stays. */
	@Test
	public void refusedMove() throws Exception {
		OrderActivity stale = open("2001");
		OrderActivity detail = detail("2001");
		detail.acceptSuccessBTN.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
		waitToast("操作成功");
		stale.acceptSuccessBTN.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		waitToast("订单当前状态(送往转运中心)不允许此操作");
		assertFalse(stale.isFinishing());
		assertEquals("送往转运中心", status("2001"));
	}
}
