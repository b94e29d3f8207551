/*
 * Shows a paged, pull-to-refresh list of order groups on the home tab, filtered by an order source
 * and sorted by a chosen key. Every reload path sets pageNo and calls loadData: showing the tab,
 * pulling down, picking a sort or a source, reaching the last row, or a refresh broadcast.
 * loadData reads the cached location on a pool thread and calls requestOrderList, and
 * orderListAPIListener then replaces or extends orderDetailDS, which the adapter displays.
 * loadingData stops scroll paging while a load runs, and disposeData makes a reply handled during
 * a refresh broadcast only clear the loading state. A title toggle stores the dispatch preference,
 * reports it to the server and can show a hint dialog.
 */
package com.uc56.android.act.tabpage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.jalviren.androidutils.pool.ThreadPool;
import com.jalviren.androidutils.views.ScrollPaging;
import com.jalviren.androidutils.views.ScrollPagingListener;
import com.jalviren.androidutils.window.ToastHelper;
import com.stay.pull.lib.PullToRefreshBase;
import com.stay.pull.lib.PullToRefreshListView;
import com.uc56.android.Constants.AcceptOrderSortKey;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.tabpage.adapter.HomeOrderGroupAdapter;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.context.KancartApplication;
import com.uc56.android.init.SystemConfigAction;
import com.uc56.android.init.SystemInfoInitAction;
import com.uc56.android.location.UC56Location;
import com.uc56.android.util.DensityUtils;
import com.uc56.android.util.DialogUtil;
import com.uc56.android.util.LocalManager;
import com.uc56.android.util.ScreenUtils;
import com.uc56.android.views.FootLoadingView;
import com.uc56.android.views.MenuField;
import com.uc56.android.views.ToggleButton;
import com.uc56.android.views.listselector.ListSelector;
import com.uc56.android.views.listselector.OnListSelectorItemClickListener;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.courier.bean.OrderGroup;
import com.uc56.core.API.courier.resp.OrderGroupListResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeTabPage extends BaseTabPage {

    public static final MenuField MENU_FIELD = MenuField.HOME;

    private TextView sourceTV;

    private TextView tv_number;

    private ImageView sourceArrow;

    private View sourceLayout;

    /**
     * Single shared page created by getInstance; nothing here sets it back to null.
     */
    public static HomeTabPage instance;

    private ViewGroup sortLayout;

    private TextView sortTV;

    private TextView retryBT;

    private PullToRefreshListView listView;

    private ListSelector sortListSelector;

    private FootLoadingView footLoadingView;

    private ScrollPaging scrollPaging;

    private HomeOrderGroupAdapter adapter;
    /**
     * Backing list of the adapter built in initView; it is only cleared and refilled in place,
     * never reassigned, so the adapter keeps seeing the current data.
     */
    private List<OrderGroup.OrderGroupEntity> orderDetailDS = new ArrayList<OrderGroup.OrderGroupEntity>();

    /**
     * One-based page sent with each request: reset to 1 by every full reload, raised by scroll
     * paging, lowered again by onFail.
     */
    private int pageNo = 1;

    /**
     * Source filter sent with each request; starts empty and becomes null after the popup's first
     * entry is picked, because that entry's key is null.
     */
    private String sourcesId = "";

    /**
     * Popup labels, kept index for index with sourcesKey: entry i shows sourcesValue i and selects
     * sourcesKey i.
     */
    private List<String> sourcesValue;

    private List<String> sourcesKey;

    /**
     * Filled from the cached location just before each request; they stay 0.0 until a location has
     * been read.
     */
    private double latitube = 0.0;
    private double longitube = 0.0;

    /**
     * Set inside the pool task when a load starts and cleared by every listener outcome;
     * lastPositionVisible asks for no further page while it is true.
     */
    private boolean loadingData = false;

    private AcceptOrderSortKey sortKey = AcceptOrderSortKey.DEFAULT;

    /**
     * Hint dialog last shown by the toggle; dialogListener dismisses it.
     */
    private Dialog offLineDialog;

    private OnListSelectorItemClickListener onSortListSelectorItemClick = new OnListSelectorItemClickListener() {
        @Override
        public void onItemClick(ListSelector listSelector, ListView listview, View view, String itemData, int position) {
            // An item name with no matching sort key gives null, and then nothing changes and the
            // selector stays open.
            AcceptOrderSortKey tmpSortKey = AcceptOrderSortKey.getSortKeyByName(itemData);
            if (tmpSortKey != null) {
                sortKey = AcceptOrderSortKey.getSortKeyByName(itemData);
                Log.i( "TEST" , "sortKey=-=-=---=->" + sortKey);
                listSelector.dismiss();
                // Back to page 1 and the top row, so the reply replaces the list instead of being
                // appended.
                pageNo = 1;
                listView.setSelection(0);
                loadData();
                sortTV.setText(itemData);
            }
        }
    };

    private ScrollPagingListener scrollPagingListener = new ScrollPagingListener() {
        @Override
        public void scrollStateChanged(int startPosition, int endPosition) {
        }

        @Override
        public void reciprocalPositionVisible(int reciprocalPosition, int totalItemCount, int totalResult) {
        }

        @Override
        public void lastPositionVisible(int lastPosition, int totalItemCount, int totalResult) {
            // Pages only when no load is running and the entry count differs from the total last
            // given to scrollPaging. For example, with a total of 45 and 20 entries loaded, pageNo
            // goes from 1 to 2 and the next page is requested.
            if (!loadingData && orderDetailDS.size() != totalResult) {
                pageNo++;
                loadData();
            }
        }

        @Override
        public void allDataLoaded() {
            // Removes the footer from the list view itself; nothing in this class adds it back, so
            // later pages load without the footer.
            listView.getRefreshableView().removeFooterView(footLoadingView);
        }
    };

    private PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            loadData();
        }
    };

    private ToggleButton.OnToggleChanged offLineListener = new ToggleButton.OnToggleChanged() {
        @Override
        public void onToggle(boolean on) {
            // The new state is stored under "logout" before anything else, and initView reads that
            // key back to set the toggle.
            View vDialog = LayoutInflater.from(context).inflate(R.layout.dialog_text, null);
            TextView txtSW = (TextView) vDialog.findViewById(R.id.textview2);
            SharedPreferencesLoader.putBoolean("logout", on);
            if (on) {
                txtSW.setText("恭喜亲，接受系统派单开关已开启！");
                // The server is told "1" for on and "-1" for off, together with the cached user's
                // phone number; no listener is passed, so the reply is ignored.
                UserAPI.getInstance(context).logout("1", CacheManager.UserInfo.get().getTelephone(), null);
            } else {
                txtSW.setText("亲，接受系统派单开关已关闭！");
                UserAPI.getInstance(context).logout("-1", CacheManager.UserInfo.get().getTelephone(), null);
            }
            // The hint dialog keeps appearing on each toggle until the user ticks its checkbox,
            // which sets "logoutHint".
            if (!SharedPreferencesLoader.getBoolean("logoutHint")) {
                vDialog.findViewById(R.id.btn1).setOnClickListener(dialogListener);
                offLineDialog = DialogUtil.build(context).show(vDialog);
            }
        }
    };

    private View.OnClickListener dialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The checkbox is found through the button's parent, so in dialog_text the button and
            // the checkbox must share one parent view.
            View parentView = (View) v.getParent();
            CheckBox checkBox = (CheckBox) parentView.findViewById(R.id.checkbox1);
            if (checkBox.isChecked()) {
                SharedPreferencesLoader.putBoolean("logoutHint", true);
            }
            offLineDialog.dismiss();
        }
    };

    private APIListener<OrderGroupListResp> orderListAPIListener = new APIListener<OrderGroupListResp>() {
        @Override
        public void onStart() {
            // The footer spinner shows only while a later page loads; for page 1 it stays hidden.
            if (pageNo != 1) {
                footLoadingView.setVisibility(View.VISIBLE);
            } else {
                footLoadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onComplate(OrderGroupListResp result) {
            // While the refresh receiver is pruning the list, a reply is dropped and only the
            // loading state and the pull-to-refresh header are reset.
            if (disposeData) {
                loadingData = false;
                footLoadingView.setVisibility(View.GONE);
                listView.onRefreshComplete();
            } else {
                // A page-1 reply replaces the list, so the old entries are cleared before the new
                // ones are added.
                if (pageNo == 1) {
                    orderDetailDS.clear();
                    adapter.notifyDataSetChanged();
                }
                footLoadingView.setVisibility(View.GONE);
                // With no info or no group list, nothing is added, but the refresh header and
                // loading flag are still reset below.
                if (null != result.getInfo() && null != result.getInfo().getOrder_group()) {
                    tv_number.setText(result.getInfo().getTotal_results());
                    // total_results and order_group_max_oq are treated as numeric strings, parsed
                    // for the pager's total and for the adapter's group maximum.
                    scrollPaging.setTotalResult(Integer.parseInt(result.getInfo().getTotal_results()));
                    orderDetailDS.addAll(result.getInfo().getOrder_group());
                    adapter.setOrderGroupMax(Integer.valueOf(result.getInfo().getOrder_group_max_oq()));
                    adapter.notifyDataSetChanged();
                }
                listView.onRefreshComplete();
                loadingData = false;
            }
        }

        // loadData also calls this with null when no location is cached, so e must not be read
        // here.
        @Override
        public void onFail(ApiException e) {
            // The page that failed is asked for again by the next scroll.
            if (pageNo != 1) {
                pageNo--;
            }
            footLoadingView.setVisibility(View.GONE);
            listView.onRefreshComplete();
            loadingData = false;
        }
    };

    private View.OnClickListener sourceLeftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without system info (retry loads it again) only the "all" entry is offered.
            LinkedHashMap<String, String> sources = null == CacheManager.SystemInfo.get() ? new LinkedHashMap<String, String>() : CacheManager.SystemInfo.get().getOrder_sources();
            // Both lists are rebuilt on each tap, so the popup reflects the current cached
            // sources, in the map's insertion order.
            sourcesValue = new ArrayList<String>();
            sourcesKey = new ArrayList<>();
            sourcesValue.add("-全部-");
            // The null key pairs with the first label, so picking that entry sets sourcesId to
            // null.
            sourcesKey.add(null);
            for (Map.Entry<String, String> mapExtry : sources.entrySet()) {
                sourcesValue.add(mapExtry.getValue());
                sourcesKey.add(mapExtry.getKey());
            }
            initPopup();
        }
    };

    /**
     * True only while refreshReceiver rebuilds the list, so a reply handled in that window is
     * discarded.
     */
    private boolean disposeData;

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Removes the orders named in the intent, either the list "orderIds" or the single
            // "orderId", drops emptied groups, then reloads page 1.
            pageNo = 1;
            disposeData = true;
            String order_id = intent.getStringExtra("orderId");
            ArrayList<String> list = intent.getStringArrayListExtra("orderIds");
            List<OrderGroup.OrderGroupEntity> tempTaskList = new ArrayList<OrderGroup.OrderGroupEntity>();
            // Only the outer list is copied; the group objects are shared, so removing their
            // orders also changes the entries still held in orderDetailDS.
            tempTaskList.addAll(orderDetailDS);
            if (null != list) {
                // For example, with groups A{1,2} and B{3} and ids [2,3], A becomes A{1}, B
                // empties and is removed, group-- keeps the index on the next group, and the list
                // ends as [A{1}].
                for (int group = 0; group < tempTaskList.size(); group++) {
                    for (int order = 0; order < tempTaskList.get(group).getOrders().size(); order++) {
                        for (int orderid = 0; orderid < list.size(); orderid++) {
                            if (list.get(orderid).equals(tempTaskList.get(group).getOrders().get(order).getOrder_id())) {
                                tempTaskList.get(group).getOrders().remove(order);
                                // the next order shifted into this index, check it again
                                order--;
                                break;
                            }
                        }
                    }
                    if (tempTaskList.get(group).getOrders().size() == 0) {
                        tempTaskList.remove(group);
                        // the next group shifted into this index, check it again
                        group--;
                    }
                }
            } else
                if (!TextUtils.isEmpty(order_id)) {
                    // Each group loses at most its first matching order; the outer loop stops only
                    // when a group becomes empty, otherwise the later groups are searched too.
                    for (int group = 0; group < tempTaskList.size(); group++) {
                        for (int order = 0; order < tempTaskList.get(group).getOrders().size(); order++) {
                            if (order_id.equals(tempTaskList.get(group).getOrders().get(order).getOrder_id())) {
                                tempTaskList.get(group).getOrders().remove(order);
                                break;
                            }
                        }
                        if (tempTaskList.get(group).getOrders().size() == 0) {
                            tempTaskList.remove(group);
                            break;
                        }
                    }

                }

            orderDetailDS.clear();
            orderDetailDS.addAll(tempTaskList);
            // Until the reload returns, the pager's total is the number of groups that are left.
            scrollPaging.setTotalResult(orderDetailDS.size());
            adapter.notifyDataSetChanged();
            // The flag is cleared before the reload, so the page-1 reply fills the list instead of
            // being dropped.
            disposeData = false;
            loadData();
        }
    };

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On losing the network the list is hidden and emptied; the next loadData makes it
            // visible again.
            listView.setVisibility(View.GONE);
            orderDetailDS.clear();
            scrollPaging.setTotalResult(0);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onShow() {
        KancartApplication.lastPage = getClass().getSimpleName();
        Log.i("TEST", "进来homepage-=-=-=-=>");
        // Each time the tab is shown, page 1 is reloaded.
        pageNo = 1;
        loadData();
    }

    public HomeTabPage() {
    }

    private HomeTabPage(HomeActivity context) {
        super(context, R.layout.page_home);
    }

    /**
     * The activity given on the first call is the one that is kept; later calls return the same
     * page whatever activity they pass.
     */
    public static HomeTabPage getInstance(HomeActivity context) {
        if (instance == null) {
            instance = new HomeTabPage(context);
        }
        return instance;
    }

    @Override
    public void onLeave() {
        Log.i("TEST", "离开homepage-=-=-=-=>");
    }

    @Override
    public MenuField getMenuField() {
        return MENU_FIELD;
    }

    public void sortLayoutClick() {
        sortListSelector.setData(AcceptOrderSortKey.sortKeyNameList());
        sortListSelector.show();
    }

    public void retry() {
        // This action is the one refreshReceiver listens for after execute, so the page reloads
        // page 1; with no ids in the intent nothing is removed first.
        KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_HOME_ACTIVITY_REFRESH);
        KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_ORDER_PAGE_UPDATE);
        // Config and system info are fetched again only when their cache is empty; system info
        // feeds the source popup.
        if (null == CacheManager.ConfigInfo.get()) {
            new SystemConfigAction().init(context);
        }
        if (null == CacheManager.SystemInfo.get()) {
            new SystemInfoInitAction().init(context);
        }
    }

    @Override
    public void execute() {
        KancartReceiverManager.registerReceiver(context, KancartReceiverManager.Action.ACTION_HOME_ACTIVITY_REFRESH, refreshReceiver);
        Log.i("TEST", "进来homepage-=-=-=-=>");
    }

    @Override
    public void initView() {
        setTitle(TitleArgBuilder.getTitleIcon(R.drawable.four_top));
        sourceTV = (TextView) findViewById(R.id.textview2);
        tv_number = (TextView) findViewById(R.id.tv_number);
        sourceArrow = (ImageView) findViewById(R.id.imageview1);
        sourceLayout = findViewById(R.id.layout2);
        sourceLayout.setOnClickListener(sourceLeftListener);
        sortTV = (TextView) findViewById(R.id.textview1);
        sortLayout = (ViewGroup) findViewById(R.id.layout1);
        // The strings match the public methods sortLayoutClick and retry, so renaming either
        // method means updating these strings too.
        setClick(sortLayout, "sortLayoutClick");
        retryBT = (TextView) findViewById(R.id.retry);
        setClick(retryBT, "retry");

        ToggleButton toggleButton = (ToggleButton) findViewById(R.id.title_right_bt);
        toggleButton.setOnToggleChanged(offLineListener);
        toggleButton.setVisibility(View.VISIBLE);
        // With no stored value this defaults to true, so the toggle starts in the on position.
        if (SharedPreferencesLoader.getBoolean("logout", true)) {
            toggleButton.setToggleOn();
        } else {
            toggleButton.setToggleOff();
        }

        listView = (PullToRefreshListView) findViewById(R.id.listview1);

        Resources res = getResources();
        int statebar = 0;
        // The system status bar height in pixels; statebar stays 0 when the dimen is not found.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statebar = res.getDimensionPixelSize(resourceId);
        }

        // Height is the screen height minus 151 dp minus the status bar. For example, 1920 px
        // minus 453 px (151 dp at density 3) minus a 72 px bar gives 1395 px.
        LinearLayout.LayoutParams listviewParame = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(context) - DensityUtils.dp2px(context, 131 + 20) - statebar);
        listView.setLayoutParams(listviewParame);

        footLoadingView = new FootLoadingView(context);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.getRefreshableView().addFooterView(footLoadingView);
        // Paging starts with a total of 0 until the first reply sets the real count.
        scrollPaging = new ScrollPaging(listView.getRefreshableView(), 0, scrollPagingListener);
        adapter = new HomeOrderGroupAdapter(context, orderDetailDS, false, true);
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(onRefreshListener);
        // The footer stays hidden until onStart runs for a later page.
        footLoadingView.setVisibility(View.GONE);
        sortListSelector = new ListSelector(context);
        sortListSelector.setOnListSelectorItemClickListener(onSortListSelectorItemClick);

        KancartReceiverManager.registerReceiver(context, KancartReceiverManager.Action.ACTION_NETWORK_UNCONNECTED, networkReceiver);
    }

    public void requestOrderList() {
        // Longitude is passed before latitude, so this order must match OrderAPI's parameters; the
        // page size comes from the app config.
        OrderAPI.getInstance(context).getOrderGroupList("1,88", sourcesId, sortKey.getKey(), pageNo, ContextProperties.getConfig().pageSize, longitube, latitube, orderListAPIListener);
    }

    private void initPopup() {
        // The arrow turns 180 degrees on open, and fillAfter keeps it turned until the dismiss
        // listener turns it back.
        RotateAnimation ra = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(300);
        ra.setFillAfter(true);
        sourceArrow.startAnimation(ra);
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.view_listview, null);
        // The popup matches the source bar's width and is 231 dp high; it takes focus, and the
        // background set below lets a touch outside close it.
        final PopupWindow popupWindow = new PopupWindow(view, sourceLayout.getWidth(), DensityUtils.dp2px(context, 231), true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(sourceLayout, 0, 0);

        // This local adapter hides the order-group adapter field and only lists the source labels.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.listitem_simple, R.id.textview1, sourcesValue);
        final ListView listview = (ListView) view.findViewById(R.id.listview1);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String sourceName = (String) listview.getItemAtPosition(position);
                sourceTV.setText(sourceName);
                // The tapped position indexes sourcesKey directly, which works because both lists
                // were built in step.
                sourcesId = sourcesKey.get(position);
                pageNo = 1;
                listView.setSelection(0);
                loadData();
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                RotateAnimation ra = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setDuration(300);
                ra.setFillAfter(true);
                sourceArrow.startAnimation(ra);
            }
        });
    }

    private void loadData() {
        // Restores the list if networkReceiver hid it.
        if (listView.getVisibility() == View.GONE) {
            listView.setVisibility(View.VISIBLE);
        }
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {
                loadingData = true;
                // Stores the current time in milliseconds under "pushTime" on every load attempt.
                LocalManager.getInstance(context).setShare("pushTime", Long.valueOf(System.currentTimeMillis()));
                UC56Location location = CacheManager.UC56Location.get();
                // orders are only requested once a cached location is available
                if (null == location) {
                    ToastHelper.alert(context, "请打开GPS定位");
                    // No request is sent, so the load ends here as a failed one does.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            orderListAPIListener.onFail(null);
                        }
                    });
                } else {
                    // Kept in fields because requestOrderList reads them from there.
                    latitube = location.getLatitude();
                    longitube = location.getLongitude();
                    LogCat.d("LOCAL", "地址不为空。更新首页。 " + location.getDesc());
                    requestOrderList();
                }
            }
        });
    }
}
