package com.uc56.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.stay.pull.lib.PullToRefreshListView;
import com.uc56.android.act.tabpage.OrderTabPage;
import com.uc56.android.act.tabpage.ScanTabPage;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.views.CancelEditText;
import com.uc56.core.API.ServerUrlMapping;
import com.zalvebex.android.R;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 29: the order tab lists the courier's orders by status, its tabs titled with the counts. */
@RunWith(RobolectricTestRunner.class)
public class OrderTabTest {

	/** Opens the order tab from the menubar and waits until the given tab shows rows. */
	private static Activity openOrders(String telephone, final int tab, final int rows) throws Exception {
		final Activity home = AppTestSupport.loginAndLocate(telephone, "123456");
		home.findViewById(R.id.menuview2).performClick();
		AppTestSupport.waitFor(() -> rows(home, tab).size() == rows);
		return home;
	}

	private static View tab(Activity home, int position) {
		return ((FragmentActivity) home).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	/** The order numbers of the rows that the tab's list makes. */
	private static List<String> rows(Activity home, int position) {
		ListView list = ((PullToRefreshListView) tab(home, position).findViewById(R.id.listview1)).getRefreshableView();
		List<String> numbers = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView number = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.dingdan2);
			if (number != null) {
				numbers.add(number.getText().toString());
			}
		}
		return numbers;
	}

	private static List<String> titles() {
		ViewGroup tabs = (ViewGroup) OrderTabPage.instance.indicator.getChildAt(0);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	@Test
	public void browseOrdersByStatus() throws Exception {
		Activity home = openOrders("13800138000", 1, 2);
		assertEquals(Arrays.asList("TP20160010"), rows(home, 0));
		assertEquals(Arrays.asList("D2003", "D2002"), rows(home, 1));
		assertEquals(Arrays.asList("D2004", "D2005"), rows(home, 2));
		assertEquals(Arrays.asList("D2007", "D2006"), rows(home, 3));
		((ViewGroup) OrderTabPage.instance.indicator.getChildAt(0)).getChildAt(3).performClick();
		assertEquals(3, ((android.support.v4.view.ViewPager) OrderTabPage.instance.getView().findViewById(R.id.pager)).getCurrentItem());
	}

	/** Only the first two tabs show their count; a pull to refresh retitles them from the server. */
	@Test
	public void tabCountsFollowTheServer() throws Exception {
		final Activity home = openOrders("13800138000", 0, 1);
		assertEquals(Arrays.asList("取货中(1)", "配送中(2)", "已完成", "失败订单"), titles());
		// the courier sends order 2001 out for delivery from the scan tab
		home.findViewById(R.id.menuview3).performClick();
		GridView grid = (GridView) ScanTabPage.instance.getView().findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity delivery = AppTestSupport.followStarted(home);
		((CancelEditText) delivery.findViewById(R.id.edittext1)).setText("TP20160010");
		delivery.findViewById(R.id.btn2).performClick();
		AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& AppTestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("扫描成功"));
		delivery.finish();
		home.findViewById(R.id.menuview2).performClick();
		((PullToRefreshListView) tab(home, 1).findViewById(R.id.listview1)).setRefreshing();
		AppTestSupport.waitFor(() -> rows(home, 1).size() == 3);
		AppTestSupport.waitFor(() -> titles().equals(Arrays.asList("取货中(0)", "配送中(3)", "已完成", "失败订单")));
	}

	/** A tab with no orders shows the tip, one with orders hides it. */
	@Test
	public void emptyTabShowsTip() throws Exception {
		Activity home = openOrders("13800138002", 1, 2);
		assertEquals(Arrays.asList("取货中(0)", "配送中(2)", "已完成", "失败订单"), titles());
		assertEquals(0, rows(home, 0).size());
		assertTrue(AppTestSupport.visibleTexts(tab(home, 0)).contains("暂无订单"));
		assertFalse(AppTestSupport.visibleTexts(tab(home, 1)).contains("暂无订单"));
	}

	/** Without the server the list gives way to the retry button and push is registered again; retry reloads. */
	@Test
	public void networkLossAndRetry() throws Exception {
		final Activity home = openOrders("13800138000", 1, 2);
		String host = ServerUrlMapping.getHost();
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		ServerUrlMapping.setHost("http://127.0.0.1:" + closed.getLocalPort() + "/");
		RuntimeEnvironment.getApplication().getSharedPreferences("xg_push", 0).edit().clear().commit();
		final View page = tab(home, 1);
		((PullToRefreshListView) page.findViewById(R.id.listview1)).setRefreshing();
		AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(page).contains("点击重试"));
		assertEquals(0, rows(home, 1).size());
		assertEquals("13800138000", RuntimeEnvironment.getApplication().getSharedPreferences("xg_push", 0).getString("account", null));
		ServerUrlMapping.setHost(host);
		page.findViewById(R.id.retry).performClick();
		AppTestSupport.waitFor(() -> rows(home, 1).size() == 2);
		assertFalse(AppTestSupport.visibleTexts(page).contains("点击重试"));
	}

	/** A row that showed the exception button of one order shows none for an order that allows no report. */
	@Test
	public void reboundRowHidesTheExceptionButton() throws Exception {
		Activity home = openOrders("13800138000", 3, 2);
		ListView list = ((PullToRefreshListView) tab(home, 3).findViewById(R.id.listview1)).getRefreshableView();
		// D2006 (配送失败) allows a report, D2007 (取货失败) is no order to report on
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.bt3_red).getVisibility());
		list.getAdapter().getView(0, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.bt3_red).getVisibility());
	}

	/** One order a page: the first page shows one row, and showing the list's end fetches the next. */
	@Test
	public void pagingAppendsTheNextPage() throws Exception {
		ContextProperties.getConfig().pageSize = 1;
		final Activity home = openOrders("13800138000", 0, 1);
		AppTestSupport.waitFor(() -> {
			AppTestSupport.idleFor(50); // lets the list lay out its rows, so that its end shows
			return rows(home, 1).size() == 2;
		});
		assertEquals(Arrays.asList("D2003", "D2002"), rows(home, 1));
	}
}
