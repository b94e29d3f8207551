/*
 * Robolectric tests of the home screen after login. They cover the route from the welcome screen,
 * tab switching, and the grouped order list with its source filter, sort order and paging. They
 * also cover accepting orders singly or from a group on the bundle screen, the online toggle, and
 * the gate on the courier's status. Most tests call open, which logs in, waits for a location and
 * pulls the list down so that it reloads with that location. The helpers read rows through the
 * list's adapter instead of laid-out views, so each row is bound on demand. Results are checked on
 * screen, in toasts and dialogs, and in the test server's records.
 */
package com.uc56.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.stay.pull.lib.PullToRefreshListView;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.account.RechargeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.mine.AuthenticaActivity;
import com.uc56.android.act.order.OrderActivity;
import com.uc56.android.act.order.OrderBundleActivity;
import com.uc56.android.act.tabpage.adapter.HomeOrderPagerAdapter;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.util.ReleaseTimeUtil;
import com.uc56.core.API.courier.bean.Courier;
import com.uc56.core.API.courier.bean.Order;
import com.uc56.core.API.courier.bean.OrderGroup;
import com.zalvebex.android.R;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The home screen and its home tab (jobs 1, 8-15) as the app opens it after login. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Set by open or by the test itself; every list helper below reads its views from this
	 * activity, so it must be set first.
	 */
	private Activity home;

	/** Logs in and locates; the home list, loaded before the fix, is pulled down to reload it. */
	private void open(String telephone) throws Exception {
		// This login's first list request went out before any location was cached, so the list
		// starts empty, as retryAfterErrorReloadsInitDataAndList shows.
		home = AppTestSupport.loginAndLocate(telephone, "123456");
		((PullToRefreshListView) home.findViewById(R.id.listview1)).setRefreshing();
		// setRefreshing starts a pull-to-refresh that asks again with the cached location; the
		// wait ends once at least one group row is in the adapter.
		AppTestSupport.waitFor(() -> !firstOrders().isEmpty());
	}

	private ListView list() {
		return ((PullToRefreshListView) home.findViewById(R.id.listview1)).getRefreshableView();
	}

	/** The first order id of each group row, in list order. */
	private List<String> firstOrders() {
		List<String> ids = new ArrayList<String>();
		// The pull-to-refresh list wraps its adapter to add header and footer views, so counting
		// and reading go through the wrapped adapter, where position 0 is the first group.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list().getAdapter();
		for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
			// Each item is a group of orders; a group is identified by its first order's id, so
			// the tests refer to groups as "1004", "1001" and so on.
			ids.add(((OrderGroup.OrderGroupEntity) adapter.getWrappedAdapter().getItem(i)).getOrders().get(0).getOrder_id());
		}
		return ids;
	}

	/** The row of the group whose first order is given, as the list binds it. */
	private View row(String firstOrderId) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list().getAdapter();
		// The position is looked up again on each call, so it follows the list after reloads; a
		// null convertView makes the adapter inflate a fresh row.
		return adapter.getWrappedAdapter().getView(firstOrders().indexOf(firstOrderId), null, list());
	}

	/** The view with the id in the given slot of a group row. */
	private static View slot(View groupRow, int slot, int id) {
		// A group row's first child holds one child per order; slot is the order's place in the
		// group, so slot 1 of the 1001 row is that group's second order (1002, as
		// acceptRefusedForBalanceOrTakenOrder shows).
		return ((ViewGroup) ((ViewGroup) groupRow).getChildAt(0)).getChildAt(slot).findViewById(id);
	}

	private static String dialogText() {
		// In the dialogs these tests open, textview2 holds the message and btn1 is the confirming
		// button.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview2)).getText().toString();
	}

	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
	}

	private static String server(String record, String field) {
		JsonElement value = TestCourierApplication.server.record(record).get(field);
		// A missing field and a JSON null both come back as null, so assertNull covers an order
		// that no courier has taken.
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private String number() {
		return ((TextView) home.findViewById(R.id.tv_number)).getText().toString();
	}

	@Test
	public void cachedCourierOpensHomeFromWelcome() throws Exception {
		Activity first = AppTestSupport.login("13800138000", "123456");
		// Destroying the first home screen keeps the cached courier; clearing SystemInfo lets the
		// check at the end show that the relaunch loads it again.
		new android.app.Instrumentation().callActivityOnDestroy(first);
		CacheManager.SystemInfo.set(null);
		Activity welcome = AppTestSupport.startLauncher();
		AppTestSupport.idleFor(2400);
		// Nothing has started after 2.4 s, but the home screen has started by 2.6 s, which pins
		// the welcome screen's delay between those two times.
		assertNull(shadowOf(welcome).getNextStartedActivity());
		AppTestSupport.idleFor(200);
		home = AppTestSupport.followStarted(welcome);
		assertEquals(HomeActivity.class, home.getClass());
		assertTrue(welcome.isFinishing());
		AppTestSupport.waitFor(() -> CacheManager.SystemInfo.get() != null);
	}

	@Test
	public void browseGroupsNearMe() throws Exception {
		open("13800138000");
		assertEquals("4", number());
		// Four groups match the count of "4"; this is the order the server returns for the default
		// sort.
		assertEquals(List.of("1004", "1005", "1001", "1006"), firstOrders());
		List<String> texts = AppTestSupport.visibleTexts(row("1004"));
		// The message is the list of texts found, so a failure shows what the row did show.
		assertTrue(texts.toString(), texts.containsAll(List.of("便利蜂(人民广场店)", "D1004", "0.35km", "南京西路800号", "接单")));
	}

	@Test
	public void tabsSwitchPagesAndBackLeavesHome() throws Exception {
		open("13800138000");
		ViewGroup frame = (ViewGroup) home.findViewById(R.id.frame_layout);
		View homePage = frame.getChildAt(0);
		home.findViewById(R.id.menuview3).performClick();
		// Tab 3 replaces the frame's child; tab 1 then restores the same view instance, so the
		// home page is kept and not built again.
		assertTrue(frame.getChildAt(0) != homePage);
		home.findViewById(R.id.menuview1).performClick();
		assertEquals(homePage, frame.getChildAt(0));
		// Back on the home tab finishes the activity instead of staying on it.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void retryAfterErrorReloadsInitDataAndList() throws Exception {
		// Without open's pull, the list stays as it was loaded before a location existed.
		home = AppTestSupport.loginAndLocate("13800138000", "123456");
		// The home list was asked for before the first fix: no location, no list.
		assertTrue(ShadowToast.showedToast("请打开GPS定位"));
		assertEquals("0", number());
		// Clearing SystemInfo makes the wait below prove that retry loads it again along with the
		// list.
		CacheManager.SystemInfo.set(null);
		home.findViewById(R.id.retry).performClick();
		AppTestSupport.waitFor(() -> "4".equals(number()) && CacheManager.SystemInfo.get() != null);
	}

	@Test
	public void filterBySourceThenAcceptTheLastOrderEmptiesTheList() throws Exception {
		open("13800138000");
		// layout2 opens the source popup; entry 2 is the third-party source.
		home.findViewById(R.id.layout2).performClick();
		ListView sources = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.listview1);
		assertEquals("第三方", sources.getItemAtPosition(2));
		sources.performItemClick(null, 2, 2);
		// Only the group headed by 1005 has that source, so filtering leaves one row.
		AppTestSupport.waitFor(() -> firstOrders().equals(List.of("1005")));
		assertEquals("第三方", ((TextView) home.findViewById(R.id.textview2)).getText().toString());
		// Accepting the only listed order empties the list and drops the count to "0"; the server
		// then shows the order taken by "1", the same courier value as in the other accept tests.
		row("1005").findViewById(R.id.bt1).performClick();
		confirm();
		AppTestSupport.waitFor(() -> "0".equals(number()));
		assertTrue(firstOrders().isEmpty());
		assertEquals("1", server("1005", "exman_id"));
	}

	@Test
	public void sortByNewest() throws Exception {
		open("13800138000");
		// layout1 opens a dialog of sort names; entry 1 is the one under test, and its name then
		// shows in textview1.
		home.findViewById(R.id.layout1).performClick();
		ListView names = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_listselector);
		assertEquals("最新发布", names.getItemAtPosition(1));
		names.performItemClick(null, 1, 1);
		AppTestSupport.waitFor(() -> firstOrders().equals(List.of("1004", "1002", "1005", "1006")));
		assertEquals("最新发布", ((TextView) home.findViewById(R.id.textview1)).getText().toString());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() throws Exception {
		// A page size of 2 splits the four groups into two pages, so the second half only arrives
		// through a scroll.
		ContextProperties.getConfig().pageSize = 2;
		open("13800138000");
		assertEquals(List.of("1004", "1005"), firstOrders());
		AppTestSupport.waitFor(() -> {
			// The selection is set again on every check because reaching the end can take more
			// than one scroll event before the next page is asked for.
			list().setSelection(list().getCount() - 1);
			return firstOrders().size() == 4;
		});
		assertEquals(List.of("1004", "1005", "1001", "1006"), firstOrders());
	}

	/** A pull with no location ends at once. */
	@Test
	public void pullWithoutLocationEnds() throws Exception {
		open("13800138000");
		// With the cached location cleared, the pull has nothing to ask with and must end by
		// itself; the wait ends when the list no longer shows the refreshing text.
		CacheManager.UC56Location.set(null);
		PullToRefreshListView pull = (PullToRefreshListView) home.findViewById(R.id.listview1);
		pull.setRefreshing();
		AppTestSupport.waitFor(() -> !AppTestSupport.visibleTexts(pull).contains("正在刷新..."));
	}

	/** A next page that the server refuses is asked for again by the next scroll. */
	@Test
	public void refusedNextPageIsAskedForAgain() throws Exception {
		ContextProperties.getConfig().pageSize = 2;
		open("13800138000");
		SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences("session", 0);
		String token = session.getString("token", null);
		// Removing the session token makes the next-page request come back refused; the wait ends
		// when the API log shows a reply to expressman.ordergroup.list carrying code 8193.
		session.edit().remove("token").commit();
		AppTestSupport.waitFor(() -> {
			AppTestSupport.idleFor(50); // lets the list lay out its rows, so that its end shows
			list().setSelection(list().getCount() - 1);
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("API")) {
				if (item.msg.startsWith("expressman.ordergroup.list <- ") && item.msg.contains("\"code\":\"8193\"")) {
					return true;
				}
			}
			return false;
		});
		// With the token restored, scrolling asks for the refused page again, and the final list
		// matches a plain two-page load: nothing is skipped or doubled.
		session.edit().putString("token", token).commit();
		AppTestSupport.waitFor(() -> {
			AppTestSupport.idleFor(50); // lets the list lay out its rows, so that its end shows
			list().setSelection(list().getCount() - 1);
			return firstOrders().size() == 4;
		});
		assertEquals(List.of("1004", "1005", "1001", "1006"), firstOrders());
	}

	/** Without system info (retry loads it) the source popup offers only "all". */
	@Test
	public void sourcePopupWithoutSystemInfo() throws Exception {
		// Plain login without a location is enough here; system info is first waited for, then
		// cleared, so the popup is built without it.
		home = AppTestSupport.login("13800138000", "123456");
		AppTestSupport.waitFor(() -> CacheManager.SystemInfo.get() != null);
		CacheManager.SystemInfo.set(null);
		home.findViewById(R.id.layout2).performClick();
		ListView sources = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.listview1);
		assertEquals(1, sources.getCount());
		assertEquals("-全部-", sources.getItemAtPosition(0));
	}

	/** A row bound again to another order shows none of the last order's number or pickup time. */
	@Test
	public void reboundRowShowsOnlyItsOwnOrder() throws Exception {
		// This request to the test server gives order 1004 a date and time before the list loads,
		// which the row then shows as "2016-05-01 10:00".
		new URL("http://127.0.0.1:" + TestCourierApplication.server.port() + "/form/order?id=1004&date=2016-05-01&time=10:00")
				.openStream().close();
		open("13800138000");
		View row = row("1004");
		assertEquals("D1004", ((TextView) row.findViewById(R.id.dingdan2)).getText().toString());
		assertEquals("2016-05-01 10:00", ((TextView) row.findViewById(R.id.textview2)).getText().toString());
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list().getAdapter();
		// The 1004 row's view is bound again to 1006, which has neither value, so both fields must
		// be emptied rather than keep 1004's text.
		adapter.getWrappedAdapter().getView(firstOrders().indexOf("1006"), row, list());
		assertEquals("", ((TextView) row.findViewById(R.id.dingdan2)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.textview2)).getText().toString());
	}

	/** The order pager has no page without an order, and four for a third-party order with no pickup address. */
	@Test
	public void orderPagerWithoutOrderOrPickupAddress() throws Exception {
		// A null order gives zero pages; the third-party order with a placed date and total but no
		// pickup address gives four.
		assertEquals(0, new HomeOrderPagerAdapter(RuntimeEnvironment.getApplication(), null).getCount());
		Order order = new Gson().fromJson("{\"order_source\":\"第三方\",\"placed_date\":\"2016-05-01 10:00:00\",\"order_total\":\"12.00\"}",
				Order.class);
		assertEquals(4, new HomeOrderPagerAdapter(RuntimeEnvironment.getApplication(), order).getCount());
	}

	@Test
	public void onlineToggleTellsServerAndHintsUntilTicked() throws Exception {
		open("13800138000");
		// title_right_bt is the online toggle in the title bar.
		View toggle = home.findViewById(R.id.title_right_bt);
		toggle.performClick();
		// The first tap turns system dispatch off: the server's online field becomes "false" and a
		// hint dialog opens.
		AppTestSupport.waitFor(() -> "false".equals(server("13800138000", "online")));
		Dialog hint = ShadowDialog.getLatestDialog();
		assertEquals("亲，接受系统派单开关已关闭！", dialogText());
		((CheckBox) hint.findViewById(R.id.checkbox1)).setChecked(true);
		confirm();
		assertTrue(!hint.isShowing());
		toggle.performClick();
		AppTestSupport.waitFor(() -> "true".equals(server("13800138000", "online")));
		assertEquals(hint, ShadowDialog.getLatestDialog());
	}

	@Test
	public void acceptOneOrderFromTheList() throws Exception {
		open("13800138000");
		// bt1 is a row's accept button; it asks for confirmation before anything is sent.
		row("1004").findViewById(R.id.bt1).performClick();
		assertEquals("接单后将不允许取消，您确认接单吗？", dialogText());
		confirm();
		// After the accept, the count drops from 4 to 3, the 1004 group leaves the list, and the
		// server records the courier and a status of "4" on the order.
		AppTestSupport.waitFor(() -> "3".equals(number()));
		assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("1005", "1001", "1006"), firstOrders());
		assertEquals("1", server("1004", "exman_id"));
		assertEquals("4", server("1004", "status"));
	}

	@Test
	public void openAnOrderOrAGroup() throws Exception {
		open("13800138000");
		row("1004").findViewById(R.id.layout1).performClick();
		// Tapping a single order opens OrderActivity with its id; tapping an order inside the 1001
		// group opens the bundle screen with all three orders of the group.
		Intent order = shadowOf(home).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("1004", order.getStringExtra("orderId"));
		slot(row("1001"), 1, R.id.layout1).performClick();
		Intent group = shadowOf(home).getNextStartedActivity();
		assertEquals(OrderBundleActivity.class.getName(), group.getComponent().getClassName());
		assertEquals(3, group.getParcelableArrayListExtra("orders").size());
	}

	/** Opens the group of 1001-1003 on the bundle screen and ticks the rows given. */
	private Activity bundle(int... rows) throws Exception {
		// Slot 0 of the 1001 group opens the bundle screen too, with the orders as a parcelable
		// list extra.
		slot(row("1001"), 0, R.id.layout1).performClick();
		// The extras go through a parcel, as between activities on a device.
		Parcel parcel = Parcel.obtain();
		// Writing the started intent into a parcel and reading it back from position 0 means only
		// what the orders write to a parcel reaches the bundle screen; setDataPosition(0) rewinds
		// so the read starts at the beginning.
		shadowOf(home).getNextStartedActivity().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// setup takes the activity through create, start and resume, so its list is ready to bind.
		Activity bundle = Robolectric.buildActivity(OrderBundleActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
		ListView orders = (ListView) bundle.findViewById(R.id.listview1);
		// Each given row is bound without a recycled view and its box is ticked, so the accept
		// button can only see the ticks if the adapter keeps them per position.
		for (int row : rows) {
			((CheckBox) orders.getAdapter().getView(row, null, orders).findViewById(R.id.checkbox1)).setChecked(true);
		}
		return bundle;
	}

	@Test
	public void acceptSelectedOrdersOfAGroup() throws Exception {
		open("13800138000");
		// With nothing ticked, accept only shows a toast.
		Activity none = bundle();
		none.findViewById(R.id.btn1).performClick();
		assertEquals("请选择订单!", ShadowToast.getTextOfLatestToast());
		// Ticking rows 0 and 2 takes 1001 and 1003 and leaves 1002, which then heads its group in
		// the home list.
		Activity bundle = bundle(0, 2);
		bundle.findViewById(R.id.btn1).performClick();
		AppTestSupport.waitFor(() -> bundle.isFinishing());
		assertEquals("1", server("1001", "exman_id"));
		assertNull(server("1002", "exman_id"));
		assertEquals("1", server("1003", "exman_id"));
		AppTestSupport.waitFor(() -> firstOrders().equals(List.of("1004", "1005", "1002", "1006")));
	}

	/** A row's check stays with its order when the list reuses the row's view for another order. */
	@Test
	public void checksFollowRecycledRows() throws Exception {
		open("13800138000");
		Activity bundle = bundle();
		ListView orders = (ListView) bundle.findViewById(R.id.listview1);
		View view = orders.getAdapter().getView(0, null, orders);
		((CheckBox) view.findViewById(R.id.checkbox1)).setChecked(true);
		// Reusing the same view for row 1 must clear the tick, and binding row 0 again must bring
		// it back, so the tick belongs to the order and not to the view.
		orders.getAdapter().getView(1, view, orders);
		assertFalse(((CheckBox) view.findViewById(R.id.checkbox1)).isChecked());
		orders.getAdapter().getView(0, view, orders);
		assertTrue(((CheckBox) view.findViewById(R.id.checkbox1)).isChecked());
		bundle.findViewById(R.id.btn1).performClick();
		AppTestSupport.waitFor(() -> bundle.isFinishing());
		assertEquals("1", server("1001", "exman_id"));
		assertNull(server("1002", "exman_id"));
	}

	/** Select-all takes every order of the group, whether its row was drawn or not. */
	@Test
	public void selectAllTakesEveryOrder() throws Exception {
		open("13800138000");
		Activity bundle = bundle();
		// the select-all box sits by the accept button, under the list whose rows have their own boxes
		((CheckBox) ((View) bundle.findViewById(R.id.btn1).getParent()).findViewById(R.id.checkbox1)).setChecked(true);
		bundle.findViewById(R.id.btn1).performClick();
		AppTestSupport.waitFor(() -> bundle.isFinishing());
		for (String order : new String[] { "1001", "1002", "1003" }) {
			// The order id is the message, so a failure names the order that was not taken.
			assertEquals(order, "1", server(order, "exman_id"));
		}
	}

	@Test
	public void acceptRefusedForBalanceOrTakenOrder() throws Exception {
		open("13800138002");
		// 王五 holds 20.00 of goods payment; 1001 collects 45.00.
		slot(row("1001"), 0, R.id.bt1).performClick();
		confirm();
		AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && "货款余额不足，请充值".equals(dialogText()));
		confirm();
		assertEquals(RechargeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertNull(server("1001", "exman_id"));
		// The bundle screen still offers 1002 after it was taken from the list.
		Activity bundle = bundle(1, 2);
		slot(row("1001"), 1, R.id.bt1).performClick();
		confirm();
		// The wait ends when the server records 1002 as taken by "3".
		AppTestSupport.waitFor(() -> "3".equals(server("1002", "exman_id")));
		// Accepting from the out-of-date bundle is refused with the taken-order dialog; confirming
		// finishes the screen, and 1003, though ticked, stays untaken.
		bundle.findViewById(R.id.btn1).performClick();
		AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && "手慢了，订单已被接走或已取消".equals(dialogText()));
		confirm();
		assertTrue(bundle.isFinishing());
		assertNull(server("1003", "exman_id"));
	}

	/** A placed date not written as yyyy-MM-dd HH:mm:ss gives a row no release time, not a crash. */
	@Test
	public void releaseTimeOfAnUnreadableDate() throws Exception {
		// Both an empty string and a date without a time give "".
		assertEquals("", ReleaseTimeUtil.getReleaseTime(""));
		assertEquals("", ReleaseTimeUtil.getReleaseTime("2024-05-01"));
	}

	@Test
	public void statusGate() throws Exception {
		// Courier 13800138001 is not yet certified: accept asks to certify, and confirming opens
		// AuthenticaActivity.
		open("13800138001");
		row("1004").findViewById(R.id.bt1).performClick();
		assertEquals("您还未进行快递员认证，马上去认证？", dialogText());
		confirm();
		assertEquals(AuthenticaActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		String[][] informs = { { "2", "极客审核中，请耐心等待！" }, { "3", "此用户审核未通过或已注销！" }, { "4", "此用户审核未通过或已注销！" },
				{ "5", "此用户已被封停" } };
		// Courier.status is private, so reflection sets it on the cached courier, which is written
		// back through the cache; each status is then tried without a server round trip.
		Field status = Courier.class.getDeclaredField("status");
		status.setAccessible(true);
		for (String[] inform : informs) {
			Courier courier = CacheManager.UserInfo.get();
			status.set(courier, inform[0]);
			CacheManager.UserInfo.set(courier);
			// The gate also guards opening an order (layout1), not only accepting it.
			row("1004").findViewById(R.id.layout1).performClick();
			assertEquals(inform[1], dialogText());
			// btn2 is hidden, so the dialog has one button, and confirming it starts no activity.
			assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn2).getVisibility());
			confirm();
			assertNull(shadowOf(home).getNextStartedActivity());
		}
		// After every gate, 1004 is still untaken on the server.
		assertNull(server("1004", "exman_id"));
	}
}
