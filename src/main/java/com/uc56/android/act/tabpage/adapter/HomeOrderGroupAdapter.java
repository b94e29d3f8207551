/*
 * Binds order groups to list rows, drawing a group of exactly one order as a single card and any
 * other group as a horizontally scrolling strip of cards, each one screen wide. Taps on a card or
 * its accept button read the cached courier status, store the chosen action in type and the target
 * ids in orderId and orderIds, and open a confirm dialog through initDialog. Confirming that
 * dialog reads those fields to open an activity, send a broadcast, or call acceptOrderGroup. The
 * call's callback broadcasts refreshes on success, and on failure it may reset type and show a new
 * dialog. All listeners share these fields, so each tap overwrites the previous tap's target.
 */
package com.uc56.android.act.tabpage.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.StringUtil;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.account.RechargeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.mine.AuthenticaActivity;
import com.uc56.android.act.order.OrderActivity;
import com.uc56.android.act.order.OrderBundleActivity;
import com.uc56.android.act.order.helper.OrderTag;
import com.uc56.android.util.DensityUtils;
import com.uc56.android.util.DialogUtil;
import com.uc56.android.util.LoadingUtil;
import com.uc56.android.util.ReleaseTimeUtil;
import com.uc56.android.util.ScreenUtils;
import com.uc56.android.util.ViewHolder;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.courier.bean.OrderGroup;
import com.uc56.core.API.exception.ApiException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds one pending dialog and one pending action at a time, and they stay until the
 * next tap or a failure callback replaces them.
 */
public class HomeOrderGroupAdapter extends BaseAdapter {

    private Context context;
    private List<OrderGroup.OrderGroupEntity> data;
    /**
     * For example, a distance string "3" is shown as "3.00" and "1.5" as "1.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
    /**
     * Holds the most recently built dialog; a new initDialog call replaces this reference, and
     * both dialog buttons dismiss whichever dialog it points to.
     */
    private Dialog dialog;
    /**
     * Either one order id or a comma-joined list of ids; it is passed unchanged as the first
     * argument to acceptOrderGroup.
     */
    private String orderId;
    /**
     * Ids of the orders being accepted; cleared at each tap and attached to the home refresh
     * broadcast after a successful accept.
     */
    private ArrayList<String> orderIds = new ArrayList<String>();
    //订单组最多显示几个,默认3
    private int orderGroupMax = 3;
    /**
     * When false, loadingData skips the price label, order number, home icons and accept button
     * setup.
     */
    private boolean isHomePage;

    //1 提示认证,2 提示是否接单,3 提示是否冲值,4 提示待发件订单数, 0无行为
    private int type = 0;

    /**
     * Handles taps on a card body, which carries an OrderTag; the branch taken depends on the
     * cached user status.
     */
    private View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderTag orderTag = (OrderTag) v.getTag();
            // Counts the orders in the tapped card's whole group, not only the tapped card.
            int size = orderTag.getOrders().size();

            orderId = orderTag.getOrderId();
            // Cleared first so ids from an earlier tap never reach the next accept request.
            orderIds.clear();

            String status = CacheManager.UserInfo.get().getStatus();

            if ("0".equals(status)) {
                type = 1;// 快递员认证
                initDialog("您还未进行快递员认证，马上去认证？", true);
            } else if ("1".equals(status)) {
                // A body tap opens a screen: any group size other than one opens the bundle screen
                // with every order, and a single order opens its detail by id.
                if(v.getId() == R.id.layout1){
                    if (size != 1) {
                        Intent intent = new Intent(context, OrderBundleActivity.class);
                        intent.putParcelableArrayListExtra("orders", orderTag.getOrders());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, OrderActivity.class);
                        intent.putExtra("orderId", orderId);
                        context.startActivity(intent);
                    }
                } else {
                    type = 2;// 接单
                    // For orders A, B and C this gives orderId "A,B,C", orderIds [A, B, C] and a
                    // prompt ending in "（3）".
                    if(size != 1){
                        orderId = null;
                        for(int i=0; i<size;i++){
                            orderIds.add(orderTag.getOrders().get(i).getOrder_id());
                            // The first id starts the string, so no leading comma appears; later
                            // ids are appended after a comma.
                            if(i == 0){
                                orderId = orderTag.getOrders().get(i).getOrder_id();
                            } else {
                                orderId = orderId + "," + orderTag.getOrders().get(i).getOrder_id();
                            }
                        }
                        initDialog("接单后将不允许取消，您确认接单吗？（" + size + "）", true);
                        return;
                    } else {
                        orderIds.add(orderId);
                        initDialog("接单后将不允许取消，您确认接单吗？", true);
                    }
                }
            } else if ("2".equals(status)) { // 审核中
                type = 0;// 无行为
                initDialog("极客审核中，请耐心等待！", false);
            } else if ("3".equals(status) || "4".equals(status)) {
                type = 0;// 无行为
                initDialog("此用户审核未通过或已注销！", false);
            } else if ("5".equals(status)) {
                type = 0;// 无行为
                initDialog("此用户已被封停", false);
            }
        }
    };

    /**
     * Serves the buttons of every dialog built by initDialog; btn1 runs the action stored in type,
     * and btn2 only closes.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn1:
                    // The dialog is dismissed before the action, so a failure dialog opened later
                    // by the accept callback is not closed by this line.
                    dialog.dismiss();
                    switch (type) {
                        case 1:
                            context.startActivity(new Intent(context, AuthenticaActivity.class));
                            break;
                        case 2:
                            // orderId may hold several comma-joined ids here; the other two
                            // arguments are sent as empty strings.
                            OrderAPI.getInstance(context).acceptOrderGroup(orderId, "", "", grabOrderAPIListener);
                            break;
                        case 3:
                            context.startActivity(new Intent(context, RechargeActivity.class));
                            break;
                        case 4:
                            // Type 4 is set only by onFail when the server returns code 4097.
                            KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_HOME_ACTIVITY_REFRESH);
                            break;
                    }
                    break;
                case R.id.btn2:
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Callback for the accept request; it reads orderIds and type from the fields as they stand
     * when the response arrives.
     */
    private APIListener<BaseResp> grabOrderAPIListener = new APIListener<BaseResp>() {
        @Override
        public void onStart() {
            // The loading indicator shown here is hidden in both onComplate and onFail.
            LoadingUtil.loading(true, context);
        }

        @Override
        public void onComplate(BaseResp t) {
            LoadingUtil.loading(false, context);
            ToastHelper.alert(context, "接单成功");

            Intent extra = new Intent();
            // Only the home refresh broadcast carries the accepted ids; the order page broadcast
            // below carries no extra.
            extra.putStringArrayListExtra("orderIds", orderIds);

            // 广播刷新首页和订单页
            KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_HOME_ACTIVITY_REFRESH, extra);
            KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_ORDER_PAGE_UPDATE);
        }

        @Override
        public void onFail(ApiException e) {
            LoadingUtil.loading(false, context);
            // Reset first so that any code other than the two below yields a dialog whose confirm
            // does nothing.
            type = 0;// 无行为
            // With no response body or no code, only the loading indicator is hidden and no dialog
            // appears.
            if (e.getBaseResp() != null && e.getBaseResp().getCode() != null) {
                // For example, code "12289" sets type 3, so confirming the error dialog opens
                // RechargeActivity.
                switch (Integer.valueOf(e.getBaseResp().getCode())) {
                    case 4097:// 刷新首页
                        type = 4;
                        break;
                    case 12289:// 冲值
                        type = 3;
                        break;
                    default:
                        break;
                }

                initDialog(e.getBaseResp().getErrmsg(), false);
            }
        }
    };

    /**
     * @param context
     * @param data
     * @param isMyOrder
     * @param isHomePage true首页 false我的
     */
    public HomeOrderGroupAdapter(Context context, List<OrderGroup.OrderGroupEntity> data, boolean isMyOrder, boolean isHomePage) {
        this.isHomePage = isHomePage;
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return data != null ? position : 0;
    }

    /**
     * 当getViewTypeCount>1的时候, 需要手动编写此方法,以返回两个View的index
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Groups with zero or two or more orders use type 0 and single orders use type 1; ListView
        // only hands back a recycled view of the same type, which keeps the casts in getView
        // matched.
        return data.get(position).getOrders().size() != 1 ? 0 : 1;
    }

    /**
     * 返回你的item会用到几种Type类别, 这样ListView会有几种View保存
     *
     * @return
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArrayList<OrderGroup.OrdersEntity> orders = data.get(position).getOrders();
        int size = orders.size();

        if (convertView == null) {
            if (size != 1) {
                // The scroll view and its card strip are built only when no recycled view exists;
                // later binds reuse the same children.
                HorizontalScrollView hsv = (HorizontalScrollView) LayoutInflater.from(context).inflate(R.layout.view_horizontalscrollview, null);
                hsv.setScrollbarFadingEnabled(false);

                LinearLayout ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                hsv.addView(ll);

                // Exactly orderGroupMax cards are created per row, and the bind loop below walks
                // the same count, so the value must not change after rows are first built.
                for (int i = 0; i < orderGroupMax; i++) {
                    // 单个订单
                    View listitem_homepage = LayoutInflater.from(context).inflate(R.layout.listitem_homepage, null);
                    // Each card is as wide as the screen, so one card fills the row and scrolling
                    // reveals the next.
                    listitem_homepage.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
                    listitem_homepage.setPadding(0, 0, 0, DensityUtils.dp2px(context, 2.0F));
                    ll.addView(listitem_homepage);
                }

                convertView = hsv;
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_homepage, null);
            }
        }

        if (size != 1) {
            HorizontalScrollView hsv = (HorizontalScrollView) convertView;
            LinearLayout ll = (LinearLayout) hsv.getChildAt(0);

            // A recycled row may have been scrolled for another group, so it is reset to show the
            // first order.
            hsv.scrollTo(0, 0);

            // Orders past orderGroupMax are never shown; an empty group hides every card and
            // leaves a blank strip.
            for (int i = 0; i < orderGroupMax; i++) {
                if (i < size) {
                    ll.getChildAt(i).setVisibility(View.VISIBLE);
                    loadingData(ll.getChildAt(i), orders, orders.get(i), position, i);
                } else {
                    ll.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } else {
            // An index of -1 marks a card that is not part of a multi-order strip.
            loadingData(convertView, orders, orders.get(0), position, -1);
        }

        return convertView;
    }

    /**
     * Fills one card from one order and tags its body with the whole group, so a tap can choose
     * between the detail and bundle screens.
     */
    private void loadingData(View convertView, final ArrayList<OrderGroup.OrdersEntity> orders, final OrderGroup.OrdersEntity item, int position, int i) {
        // Only the first list row shows view1; every card in that row shows it.
        if (position == 0) {
            ViewHolder.get(convertView, R.id.view1).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.get(convertView, R.id.view1).setVisibility(View.GONE);
        }

        TextView productNameTV = ViewHolder.get(convertView, R.id.textview1);
        TextView orderTimeTV = ViewHolder.get(convertView, R.id.textview2);
        TextView priceTV = ViewHolder.get(convertView, R.id.textview_scope);

        TextView deliveryAddress1TV = ViewHolder.get(convertView, R.id.textview4);
        TextView deliveryAddress2TV = ViewHolder.get(convertView, R.id.textview5);
        TextView acceptTV = ViewHolder.get(convertView, R.id.textview6);
        TextView orderNumTV = ViewHolder.get(convertView, R.id.dingdan2); // 运单号
        TextView releaseTV = ViewHolder.get(convertView, R.id.textview12);
        TextView noteTV = ViewHolder.get(convertView, R.id.tv_note);
        RelativeLayout noteRL = ViewHolder.get(convertView, R.id.rl_note);

        TextView textview_song = ViewHolder.get(convertView, R.id.textview_send);
        TextView textview_quhuo = ViewHolder.get(convertView, R.id.textview_pick);
        ImageView ico_time = ViewHolder.get(convertView, R.id.imageview1);

        String note = item.getComment();
        // The note row is hidden for a null or empty comment, so a recycled card never keeps an
        // old note.
        if (!TextUtils.isEmpty(note)) {
            noteRL.setVisibility(View.VISIBLE);
            noteTV.setText("备注:" + note);
        } else {
            noteRL.setVisibility(View.GONE);
        }

        // Sets the status icon for every page; on the home page, statuses "1" and "88" set it
        // again below.
        if ("83".equals(item.getOrder_status_id())) {
            ico_time.setImageResource(R.drawable.triangle_tos);
            ico_time.setVisibility(View.VISIBLE);
        } else if ("10".equals(item.getOrder_status_id()) || "89".equals(item.getOrder_status_id())) { // 待发
            ico_time.setImageResource(R.drawable.triangle_toc);
            ico_time.setVisibility(View.VISIBLE);
        } else {
            ico_time.setVisibility(View.GONE);
        }

        Button bt_accept = ViewHolder.get(convertView, R.id.bt1);
        Button bt_gray = ViewHolder.get(convertView, R.id.bt_gray);
        Button bt_red = ViewHolder.get(convertView, R.id.bt3_red);

        acceptTV.setText(item.getCollection());

        // 商家名称
        if ("第三方".equals(item.getOrder_source())) { // 第三方
            // Third-party orders take the name from the pickup address, which may be missing;
            // other orders use the store name.
            productNameTV.setText(item.getPickup_address() != null ? item.getPickup_address().getName() : null);
        } else {
            productNameTV.setText(item.getStore().getName());
        }

        // 下单时间
        item.getPlaced_date().substring(item.getPlaced_date().indexOf("-") + 1, item.getPlaced_date().length());

        // 发布时间
        String releaseTime = ReleaseTimeUtil.getReleaseTime(item.getPlaced_date());
        releaseTV.setText(releaseTime);

        // 取件时间
        if (!TextUtils.isEmpty(item.getDate_reservation())) {
            // An empty reservation clears the field, because the view may be recycled from another
            // order.
            String time = item.getDate_reservation();
            orderTimeTV.setText(time);
        } else {
            orderTimeTV.setText("");
        }

        OrderGroup.OrdersEntity.Address shippingAddress = item.getShipping_address();
        OrderGroup.OrdersEntity.Address pickupAddress = item.getPickup_address();
        // 取货地址
        if (pickupAddress != null) {
            deliveryAddress1TV.setText(pickupAddress.getAddress());
        }

        // 送货地址
        if (shippingAddress != null) {
            deliveryAddress2TV.setText(shippingAddress.getAddress());
        }

        // 配送距离
        if (!StringUtil.isEmptyOrNull(item.getDelivery_distance())) {
            // A pickup or delivery distance of "12.5" is shown as "12.50km"; an empty or null
            // value clears the text.
            String sendDistance = decimalFormat.format(Float.parseFloat(item.getDelivery_distance()));
            textview_song.setText(sendDistance + "km");
        } else {
            textview_song.setText("");
        }

        // 取件距离
        if (!StringUtil.isEmptyOrNull(item.getPickup_distance())) {
            String quhuoDistance = decimalFormat.format(Float.parseFloat(item.getPickup_distance()));
            textview_quhuo.setText(quhuoDistance + "km");
        } else {
            textview_quhuo.setText("");
        }

        // 订单ID
        View view = ViewHolder.get(convertView, R.id.layout1);
        // The tag carries the card's index, the full group and this order's id, so the shared
        // btnListener can serve every card and row.
        OrderTag orderTag = new OrderTag();
        orderTag.setPosition(i);
        orderTag.setOrders(orders);
        orderTag.setOrderId(item.getOrder_id());
        view.setTag(orderTag);
        view.setOnClickListener(btnListener);

        // The home page alone shows the network scope name in place of the price and sets up the
        // accept button.
        if (isHomePage) {
            if (!TextUtils.isEmpty(item.getNetwork_scope_name())) {
                priceTV.setText(item.getNetwork_scope_name());
                priceTV.setVisibility(View.VISIBLE);
            } else {
                priceTV.setVisibility(View.GONE);
            }

            // Only an order waiting to be sent shows its number.
            orderNumTV.setText("");
            // 等待发件
            if ("1".equals(item.getOrder_status_id())) {
                ico_time.setImageResource(R.drawable.triangle_toc);
                ico_time.setVisibility(View.VISIBLE);

                // 显示订单编号
                String pickUpNum = item.getPartner_order_no();
                // The partner order number is preferred; the display id is used only when that
                // number is empty or null.
                if (!StringUtil.isEmptyOrNull(pickUpNum)) {
                    orderNumTV.setText(pickUpNum);
                } else {
                    orderNumTV.setText(item.getDisplay_id());
                }
            } else if ("88".equals(item.getOrder_status_id())) {
                ico_time.setImageResource(R.drawable.triangle_down);
                ico_time.setVisibility(View.VISIBLE);
            }

            // 接单
            bt_accept.setTag(orderTag);
            bt_accept.setVisibility(View.VISIBLE);
            // Accepts only this card's order even inside a group, so orderIds holds one id and the
            // prompt has no count.
            bt_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderId = item.getOrder_id();
                    orderIds.clear();

                    String status = CacheManager.UserInfo.get().getStatus();
                    if ("0".equals(status)) {
                        type = 1;// 快递员认证
                        initDialog("您还未进行快递员认证，马上去认证？", true);
                    } else if ("1".equals(status)) {
                        type = 2;// 接单
                        orderIds.add(orderId);
                        initDialog("接单后将不允许取消，您确认接单吗？", true);
                    } else if ("2".equals(status)) { // 审核中
                        type = 0;// 无行为
                        initDialog("极客审核中，请耐心等待！", false);
                    } else if ("3".equals(status) || "4".equals(status)) { // 审核未通过或已注销
                        type = 0;// 无行为
                        initDialog("此用户审核未通过或已注销！", false);
                    } else if ("5".equals(status)) {// 已封停
                        type = 0;// 无行为
                        initDialog("此用户已被封停", false);
                    }
                }
            });
        }
    }

    /**
     * 初始化dialog
     *
     * @param title 提示内容
     */
    private void initDialog(String title, boolean isContinue) {
        // Each call builds a new dialog wired to the shared listener; the text and the isContinue
        // flag are handed to DialogUtil unchanged.
        dialog =
                DialogUtil.
                        build(context).
                        showCustomizeDialog(title, isContinue, listener);
    }

    /**
     * Number of order cards a multi-order row can show.
     */
    public int getOrderGroupMax() {
        return orderGroupMax;
    }

    /**
     * Takes effect only for rows built after the call; call it before the list first draws rows.
     */
    public void setOrderGroupMax(int orderGroupMax) {
        this.orderGroupMax = orderGroupMax;
    }

}
