/*
 * Hosts four order-list sub-pages in a ViewPager, with a tab indicator above them. initView builds
 * one sub-page per cached order count, using entries 0 to 3, and labels the tabs with those
 * counts. execute refreshes the adapter and registers a receiver for the order-tab refresh
 * broadcast. That receiver rewrites the first two tab labels from the cache and sizes tabs 3 and 4
 * to match the first.
 */
package com.uc56.android.act.tabpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.CommonFragmentPagerAdapter;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.order.tabpage.OrderListTabPage;
import com.uc56.android.context.KancartApplication;
import com.uc56.android.views.MenuField;
import com.uc56.core.API.courier.bean.OrderCounts;
import com.viewpagerindicator.TabPageIndicator;

public class OrderTabPage extends BaseTabPage {
	public final static MenuField MENU_FIELD = MenuField.ORDER;
	public static OrderTabPage instance = null;

	/**
	 * The four slots match cached count indices 0 to 3, so initView needs at least four entries in
	 * OrderInfo's counts.
	 */
	private final BaseTabPage[] tabPagers = new BaseTabPage[4];
	private FragmentPagerAdapter adapter;
	public TabPageIndicator indicator;
	private ViewPager pager;
	private int[] title;
	private TextView tv;
	/**
	 * Read from the cached user info in initView and handed to every sub-page.
	 */
	private int networktype;

	public OrderTabPage() {
	}

	private OrderTabPage(HomeActivity context) {
		super(context, R.layout.page_order);
	}

	@Override
	public void onShow() {
		KancartApplication.lastPage = getClass().getSimpleName();

		LogCat.d("courier", "OrderTabPage onShow");
	}

	@Override
	public void execute() {
		// The adapter is created in initView, so execute must not run before initView.
		loadData();
		KancartReceiverManager.registerReceiver(context, KancartReceiverManager.Action.ACTION_ORDER_TAB_REFRESH, refreshReceiver);
	}

	@Override
	public void onLeave() {

	}

	@Override
	protected void initView() {
		LogCat.d("courier", "OrderTabPage initView");
		setTitle(TitleArgBuilder.getTitle("我要查单"));
		tv = (TextView) findViewById(R.id.tv);
		networktype = CacheManager.AllUserInfo.get().getNetworktype();
		// These counts are the tab titles the adapter is built with; later changes reach the tabs
		// only through initTitlename.
		title = new int[] { CacheManager.OrderInfo.get().getOrderCounts().get(0).getCount(),
				CacheManager.OrderInfo.get().getOrderCounts().get(1).getCount(),
				CacheManager.OrderInfo.get().getOrderCounts().get(2).getCount(),
				CacheManager.OrderInfo.get().getOrderCounts().get(3).getCount() };
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		tabPagers[0] = new OrderListTabPage(context, CacheManager.OrderInfo.get().getOrderCounts().get(0), indicator, networktype);
		tabPagers[1] = new OrderListTabPage(context, CacheManager.OrderInfo.get().getOrderCounts().get(1), indicator, networktype);
		tabPagers[2] = new OrderListTabPage(context, CacheManager.OrderInfo.get().getOrderCounts().get(2), indicator, networktype);
		tabPagers[3] = new OrderListTabPage(context, CacheManager.OrderInfo.get().getOrderCounts().get(3), indicator, networktype);
		adapter = new CommonFragmentPagerAdapter(context.getSupportFragmentManager(), tabPagers, title);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		// The limit equals the page count, so all four sub-pages stay alive and none is rebuilt
		// when switching tabs.
		pager.setOffscreenPageLimit(tabPagers.length);
		indicator.setViewPager(pager);
	}

	private void loadData() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public MenuField getMenuField() {
		return MENU_FIELD;
	}

	/**
	 * Lazily created; later calls ignore their context and return the first page.
	 */
	public static OrderTabPage getInstance(HomeActivity context) {
		if (instance == null) {
			instance = new OrderTabPage(context);

		}
		return instance;
	}

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			initTitlename();
		}
	};

	/**
	 * Treats the indicator's first child as the row of tab TextViews. Tabs 0 and 1 get "status
	 * name(count)" from the cache, for example a count of 3 gives "name(3)". Tabs 2 and 3 keep
	 * their text and only take tab 0's current width.
	 */
	private void initTitlename() {
		((TextView) ((LinearLayout) indicator.getChildAt(0)).getChildAt(0)).setText(CacheManager.OrderInfo.get()
				.getOrderCounts().get(0).getStatus_name()
				+ "(" + CacheManager.OrderInfo.get().getOrderCounts().get(0).getCount() + ")");
		((TextView) ((LinearLayout) indicator.getChildAt(0)).getChildAt(1)).setText(CacheManager.OrderInfo.get()
				.getOrderCounts().get(1).getStatus_name()
				+ "(" + CacheManager.OrderInfo.get().getOrderCounts().get(1).getCount() + ")");
		((TextView) ((LinearLayout) indicator.getChildAt(0)).getChildAt(2)).setWidth(((TextView) ((LinearLayout) indicator.getChildAt(0))
				.getChildAt(0)).getWidth());
		((TextView) ((LinearLayout) indicator.getChildAt(0)).getChildAt(3)).setWidth(((TextView) ((LinearLayout) indicator.getChildAt(0))
				.getChildAt(0)).getWidth());

	}

}
