/*
 * Shows the orders of one status as a pull-to-refresh, page-by-page list inside a home screen tab.
 * Each load first asks for order counts, which rewrite the first two indicator tab titles and
 * broadcast a tab refresh, and then requests the current page on a pool thread for this status at
 * the cached location. The refresh listener, the scroll paging listener and the list callbacks
 * share pageNo, loadingData and orderDetailDS. Pull or broadcast resets to page 1, reaching the
 * end advances a page, and failure steps back. initView must run before execute, because loading
 * and every callback use the views it finds.
 */
package com.uc56.android.act.order.tabpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvebex.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.pool.ThreadPool;
import com.jalviren.androidutils.views.ScrollPaging;
import com.jalviren.androidutils.views.ScrollPagingListener;
import com.nostra13.universalimageloader.utils.L;
import com.stay.pull.lib.PullToRefreshBase;
import com.stay.pull.lib.PullToRefreshListView;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.tabpage.BaseTabPage;
import com.uc56.android.act.tabpage.adapter.HomeOrderAdapter;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.context.KancartApplication;
import com.uc56.android.location.UC56Location;
import com.uc56.android.views.FootLoadingView;
import com.uc56.android.views.MenuField;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.courier.bean.Order;
import com.uc56.core.API.courier.bean.OrderCounts;
import com.uc56.core.API.courier.bean.OrderList;
import com.uc56.core.API.courier.resp.OrderCountResp;
import com.uc56.core.API.courier.resp.OrderListResp;
import com.uc56.core.API.courier.resp.UserGetResp;
import com.uc56.core.API.exception.ApiException;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 订单列表Tab页面
 */
public class OrderListTabPage extends BaseTabPage {

    /**
     * Status this tab shows: its name picks the title format and the "已完成" branches, and its
     * status ids filter the list request.
     */
    private OrderCounts.OrderCount orderInfo;
    /**
     * The counts callback overwrites the first two TextViews inside this indicator's first child.
     */
    private TabPageIndicator indicator;
    private PullToRefreshListView listView;
    private ScrollPaging scrollPaging;
    private HomeOrderAdapter adapter;
    /**
     * Backing list handed to the adapter, so every change here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<Order> orderDetailDS = new ArrayList<Order>();
    private FootLoadingView footLoadingView;
    /**
     * One-based page index, and page 1 means the next result replaces the list instead of being
     * appended.
     */
    private int pageNo = 1;
    private TextView emptyTipTV;
    private View retryLY;
    private TextView retryBT;
    private ViewGroup topLayout;
    private View headerView;
    private TextView receiveTotalTV, payableTotalTV;
    private OrderList orderList;
    private String orderStatusId;
    /**
     * Starts from the constructor argument, is passed to the adapter in initView, and is
     * overwritten when the user request completes.
     */
    private int networktype = 0;
    /**
     * True while an order list request is in flight. It is set when loading starts and cleared in
     * both the completion and failure callbacks, so scrolling to the end cannot request the same
     * page twice.
     */
    private boolean loadingData = false;
    /**
     * True between onShow and onLeave, and it gates the extra user refresh for the completed tab.
     */
    private boolean isShow = false;
    public PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to page 1 makes the completion callback clear the old rows, and
            // broadcastReceiver reuses this same path.
            pageNo = 1;
            loadData();
        }
    };
    private ScrollPagingListener scrollPagingListener = new ScrollPagingListener() {
        @Override
        public void scrollStateChanged(int scrollState, int firstVisibleItem) {
        }

        @Override
        public void reciprocalPositionVisible(int firstVisibleItem, int lastVisibleItem, int totalItemCount) {

        }

        @Override
        public void lastPositionVisible(int position, int totalCount, int visibleCount) {
            if (loadingData) {
                return;
            }
            // When the loaded row count equals the visible count, no further page is requested.
            if (orderDetailDS.size() == visibleCount) {
                return;
            }
            // Advanced before loading, and onFail rolls it back if the request fails.
            pageNo++;
            loadData();
        }

        @Override
        public void allDataLoaded() {
            // 已全部数据加载完毕
            ListView refreshableView = listView.getRefreshableView();
            // The footer is added only in initView, so once removed here it stays off this list.
            refreshableView.removeFooterView(footLoadingView);
        }
    };
    private APIListener<UserGetResp> userGetApiListener = new APIListener<UserGetResp>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onComplate(UserGetResp result) {
            // Keeps the network type from the user info for later use by this page.
            networktype = result.getInfo().getNetworktype();
        }

        @Override
        public void onFail(ApiException e) {
            Toast.makeText(context, "onFail", Toast.LENGTH_SHORT).show();
        }
    };
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles ACTION_ORDER_PAGE_UPDATE, which retry() also sends, so every such update
            // becomes a page-1 reload.
            onRefreshListener.onRefresh();
        }
    };

    public OrderListTabPage(HomeActivity context, OrderCounts.OrderCount orderInfo, TabPageIndicator indicator, int networktype) {
        super(context, R.layout.page_order_list);
        this.orderInfo = orderInfo;
        this.indicator = indicator;
        this.networktype = networktype;
    }

    @Override
    public void onShow() {
        // Records this page's class name as the application's last shown page.
        KancartApplication.lastPage = getClass().getSimpleName();
        LogCat.d("courier", "OrderListTabPage onShow");
        isShow = true;
        if ("已完成".equals(orderInfo.getStatus_name())) {
            String account = CacheManager.UserInfo.get().getAccount();
            String lockedAmount = CacheManager.UserInfo.get().getLocked_amount();
        }

    }

    @Override
    public void execute() {
        LogCat.d("courier", "OrderListTabPage execute");
        // First load of the tab, with pageNo still at 1.
        loadData();
    }

    @Override
    public void onLeave() {
        isShow = false;
    }

    @Override
    public void initView() {
        LogCat.d("courier", "OrderListTabPage initView");
        listView = (PullToRefreshListView) findViewById(R.id.listview1);
        footLoadingView = new FootLoadingView(context);
        listView.getRefreshableView().addFooterView(footLoadingView);
        // Hidden until onStart of a later page request shows it. Page 1 relies on the
        // pull-to-refresh indicator instead.
        footLoadingView.setVisibility(View.GONE);


        retryBT = (TextView) findViewById(R.id.retry);
        retryLY = findViewById(R.id.layout1);
        setClick(retryBT, "retry");
        // Fetches the user so networktype can be refreshed from the server.
        UserAPI.getInstance(context).getUser(userGetApiListener);
        KancartReceiverManager.registerReceiver(context, KancartReceiverManager.Action.ACTION_ORDER_PAGE_UPDATE, broadcastReceiver);
        adapter = new HomeOrderAdapter(context, orderDetailDS, orderInfo.getStatus_name(), false, networktype);
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(onRefreshListener);
        // Wraps the inner ListView so scroll position and the total set by setTotalResult drive
        // scrollPagingListener.
        scrollPaging = new ScrollPaging(listView.getRefreshableView(), 0, scrollPagingListener);
        emptyTipTV = (TextView) findViewById(R.id.textview9);
        // Losing the network triggers networkReceiver, which empties the list and shows the retry
        // panel.
        KancartReceiverManager.registerReceiver(context, KancartReceiverManager.Action.ACTION_NETWORK_UNCONNECTED, networkReceiver);
    }

    public void retry() {
        // Goes through the broadcast rather than calling loadData directly, so other receivers of
        // the update also react.
        KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_ORDER_PAGE_UPDATE);
    }

    private void loadData() {
        // Counts are requested on every load, including scroll paging, so the tab titles stay
        // current.
        OrderAPI.getInstance(context).getOrderCount(orderCountListener);

        if (retryLY.getVisibility() == View.VISIBLE) {
            retryLY.setVisibility(View.GONE);
        }
        // Set on the UI thread before the worker starts, so a scroll event arriving meanwhile is
        // ignored.
        loadingData = true;
        // The list request is sent from a pool thread using the cached location and the configured
        // page size, with whatever pageNo holds when the thread runs.
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {
                final UC56Location locationCache = CacheManager.UC56Location.get();
                LogCat.d("LOCAL", "地址不为空。更新首页。 " + locationCache.getDesc());
                orderStatusId = orderInfo.getStatus_ids();
                final UC56Location uc56Location = CacheManager.UC56Location.get();
                OrderAPI.getInstance(context).getOrderList(orderStatusId, pageNo, ContextProperties.getConfig().pageSize,
                        uc56Location.getLongitude(), uc56Location.getLatitude(), orderListApiListener);
                // On the completed tab, and only while it is shown, the cached user info is
                // refreshed too.
                if ("已完成".equals(orderInfo.getStatus_name())) {
                    if (isShow) {
                        request();
                    }
                }

            }
        });
    }

    @Override
    public MenuField getMenuField() {
        return null;
    }

    /**
     * For example, status "取货中" with count 3 gives "取货中(3)". Other statuses are returned without a
     * count.
     */
    @Override
    public String getTabTitle() {

        String status = orderInfo.getStatus_name();
        if ("取货中".equals(status)) {
            status += "(" + orderInfo.getCount() + ")";
        } else if ("配送中".equals(status)) {
            status += "(" + orderInfo.getCount() + ")";
        }
        return status;
    }

    private void loadHeaderInfo(final OrderList orderList) {

        if (receiveTotalTV != null) {
        }
    }

    /**
     * 订单数量
     */
    private APIListener<OrderCountResp> orderCountListener = new APIListener<OrderCountResp>() {

        @Override
        public void onStart() {
        }

        @Override
        public void onFail(ApiException e) {
        }

        @Override
        public void onComplate(OrderCountResp result) {
            // The cache is updated first so the indicator texts below read the fresh counts. The
            // list must hold at least two entries, index 0 for pick-up and index 1 for delivery.
            CacheManager.OrderInfo.set(result.getInfo());
            ((TextView) ((LinearLayout) indicator.getChildAt(0)).getChildAt(0)).setText("取货中(" + CacheManager.OrderInfo.get().getOrderCounts().get(0).getCount() + ")");
            ((TextView) ((LinearLayout) indicator.getChildAt(0)).getChildAt(1)).setText("配送中(" + CacheManager.OrderInfo.get().getOrderCounts().get(1).getCount() + ")");
            // Tells other listeners that the order tab titles changed.
            KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_ORDER_TAB_REFRESH);
        }

    };

    /*
     *  订单列表
     * */
    private APIListener<OrderListResp> orderListApiListener = new APIListener<OrderListResp>() {

        @Override
        public void onStart() {
            // The footer spinner appears only for appended pages, for example pageNo 2 or later.
            if (pageNo != 1) {
                footLoadingView.setVisibility(View.VISIBLE);
            } else {
                footLoadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onComplate(OrderListResp result) {
            // Cleared before anything else so a scroll that arrives during this update can start
            // the next page.
            loadingData = false;
            if (pageNo == 1) {
                orderDetailDS.clear();
            }
            footLoadingView.setVisibility(View.GONE);
            listView.onRefreshComplete();
            if (result.getInfo() != null) {
                orderList = result.getInfo();
                if (result.getInfo().getOrders() != null) {
                    // total_results arrives as a string and must parse as an integer, or this
                    // throws NumberFormatException.
                    scrollPaging.setTotalResult(Integer.parseInt(result.getInfo().getTotal_results()));
                    orderDetailDS.addAll(result.getInfo().getOrders());
                    adapter.notifyDataSetChanged();
                }
                // An exact total of "0" shows the empty tip. Any other total hides it, even when
                // no orders came back.
                if (!"0".equals(result.getInfo().getTotal_results())) {
                    emptyTipTV.setVisibility(View.GONE);
                } else {
                    emptyTipTV.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFail(ApiException e) {
            loadingData = false;
            // The failed page is asked for again at the next scroll to the end.
            if (pageNo != 1) {
                // For example, a failed page 3 sets pageNo back to 2, and the next scroll raises
                // it to 3 again. Page 1 is left unchanged.
                pageNo--;
            }
            footLoadingView.setVisibility(View.GONE);
            listView.onRefreshComplete();
        }

    };

    /**
     * Empties the list, sets the paging total to 0 and registers push with the courier's phone, or
     * with an empty alias when no user is cached.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            retryLY.setVisibility(View.VISIBLE);
            emptyTipTV.setVisibility(View.GONE);
            orderDetailDS.clear();
            // A total of 0 keeps ScrollPaging from treating stale rows as more pages to load.
            scrollPaging.setTotalResult(0);
            adapter.notifyDataSetChanged();
            String mPhone = "";
            // With no cached user the phone stays empty instead of dereferencing null.
            if (CacheManager.UserInfo.get() == null) {
                mPhone = "";
            } else {
                mPhone = CacheManager.UserInfo.get().getTelephone();
            }
            Log.i("phone++++++++++++", mPhone);
            XGPushManager.registerPush(context.getApplicationContext(), mPhone,
                    new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            Log.d("TEST", "注册成功，设备token为：" + data);
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            Log.d("TEST", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                        }
                    });
        }
    };

    /**
     * Refreshes the cached courier from the server so later reads of UserInfo see current account
     * values.
     */
    private void request() {
        UserAPI.getInstance(context).getUser(new APIListener<UserGetResp>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplate(UserGetResp result) {
                // Stored before reading the fields below, so the cache matches this response.
                CacheManager.UserInfo.set(result.getInfo().getCourier());
                String account = result.getInfo().getCourier().getAccount();
                String lockedAmount = result.getInfo().getCourier().getLocked_amount();
            }

            @Override
            public void onFail(ApiException e) {
                L.e("TEST", e.getMessage());
            }
        });
    }

    /**
     * A zero amount is written as "0.00", for example "0" or "0.0". Other values are written
     * exactly as received, for example "12.5".
     */
    private void setAccount(String account, String lockedAmount) {

        if (!TextUtils.isEmpty(account)) {
            // lockedAmount is parsed only when account is non-empty, and both must be numeric for
            // Float.valueOf to succeed.
            if (Float.valueOf(account) == 0) {
                receiveTotalTV.setText("0.00");
            } else {
                receiveTotalTV.setText(account);
            }
            if (Float.valueOf(lockedAmount) == 0) {
                payableTotalTV.setText("0.00");
            } else {
                payableTotalTV.setText(lockedAmount);
            }
        }
    }


}
