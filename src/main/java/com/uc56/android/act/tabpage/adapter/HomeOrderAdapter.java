/*
 * Binds each Order in a list to a listitem_homepage row and handles taps on the row and its
 * buttons. addItemData fills the row holder's views and puts an OrderTag with the order id, the
 * order and its position on the clickable views. btnListener reads that tag back, checks the
 * cached user status, and then either opens an order screen or shows a dialog. The shared type and
 * orderId fields tell dialogListener what its confirm button should do and for which order, so
 * both are set before initDialog runs. Confirming an accept calls OrderAPI, whose listener
 * broadcasts refreshes on success or reopens the dialog with the server message on failure.
 */
package com.uc56.android.act.tabpage.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.StringUtil;
import com.jalviren.androidutils.commons.adapter.BaseArrayAdapter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.account.RechargeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.mine.AuthenticaActivity;
import com.uc56.android.act.order.OrderActivity;
import com.uc56.android.act.order.OrderErrorActivity;
import com.uc56.android.act.order.helper.OrderTag;
import com.uc56.android.util.DialogUtil;
import com.uc56.android.util.ReleaseTimeUtil;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.courier.bean.Address;
import com.uc56.core.API.courier.bean.Order;
import com.uc56.core.API.courier.bean.Paymethod;
import com.uc56.core.API.exception.ApiException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeOrderAdapter extends BaseArrayAdapter<Order> {

    /**
     * Decides whether each row shows the accept button, and whether btnListener asks to accept the
     * order or opens OrderErrorActivity for a tap outside the row layout.
     */
    private boolean isHomePage;
    private String pageLabel;

    /**
     * Scales 82 units of a 640-wide design to screenWidth, which is not declared here, using
     * integer division. For example, 720 * 82 / 640 gives 92.
     */
    private int imageWidth = screenWidth * 82 / 640;
    /**
     * Applied to the distance strings, so a value of 1.5 is shown as 1.50km.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.

    private ArrayList<Paymethod> paymethods;

    /**
     * Tells dialogListener what btn1 does. 0 does nothing, 1 opens AuthenticaActivity, 2 accepts
     * orderId and 3 opens RechargeActivity. btnListener and grabOrderAPIListener.onFail set it
     * just before they build a dialog.
     */
    private int type = 0;

    /**
     * Id of the last tapped order, which the accept request sends.
     */
    private String orderId;

    /**
     * The gray and red buttons are allowed only when this is 1. It is also passed on to
     * OrderActivity as a string.
     */
    private int networktype;

    public HomeOrderAdapter(Context context, List<Order> data, String pageLabel, boolean isHomePage, int networktype) {
        super(context, R.layout.listitem_homepage, data, false);
        this.pageLabel = pageLabel;
        this.isHomePage = isHomePage;
        this.networktype = networktype;
    }

    @Override
    protected void addItemData(View convertView, final Order item, int position) {
        // Holders are reused across rows, so every branch below sets visibility both ways;
        // otherwise a recycled row would keep a previous order's icons or buttons.
        HomeOrderViewHolder viewHolder = (HomeOrderViewHolder) getViewHolder(convertView, HomeOrderViewHolder.class);
        // Only the row at position 0 shows view1.
        if (position == 0) {
            viewHolder.view.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view.setVisibility(View.GONE);
        }
        // Orders from the "第三方" source show the pickup address name, or null text when there is no
        // pickup address. All other orders show the store name.
        if ("第三方".equals(item.getOrder_source())) {
            viewHolder.productNameTV.setText(item.getPickup_address() != null ? item.getPickup_address().getName() : null);
        } else {
            viewHolder.productNameTV.setText(item.getStore().getName());
        }
        // Drops everything up to and including the first hyphen, so a year-month-day value keeps
        // month-day and what follows. With no hyphen, indexOf gives -1 and the whole string is
        // kept.
        String date = item.getPlaced_date().substring(item.getPlaced_date().indexOf("-") + 1, item.getPlaced_date().length());
        String release = ReleaseTimeUtil.getReleaseTime(item.getPlaced_date());
        // A non-empty reservation date replaces the trimmed placed date in orderTimeTV.
        if (!TextUtils.isEmpty(item.getDate_reservation())) {
            date = item.getDate_reservation();
            viewHolder.orderTimeTV.setText(date);
        }
        // Statuses 10, 89 and 83 show the triangle icon, and every other status hides it.
        if (item.getOrder_status_id() == 10 || item.getOrder_status_id() == 89) {
            viewHolder.ico_time.setImageResource(R.drawable.triangle_toc);
            viewHolder.ico_time.setVisibility(View.VISIBLE);
        } else if (item.getOrder_status_id() == 83) {
            viewHolder.ico_time.setImageResource(R.drawable.triangle_toc);
            viewHolder.ico_time.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ico_time.setVisibility(View.GONE);
        }
        String note = item.getComment();
        // An empty or null comment hides the whole note area rather than showing only the label.
        if (!TextUtils.isEmpty(note)) {
            viewHolder.noteRL.setVisibility(View.VISIBLE);
            viewHolder.noteTV.setText("备注:" + note);
        } else {
            viewHolder.noteRL.setVisibility(View.GONE);
        }
        viewHolder.releaseTV.setText(release);
        viewHolder.orderTimeTV.setText(date);
        Address shippingAddress = item.getShipping_address();// 收货地址
        Address pickupAddress = item.getPickup_address();// 取货地址
        String pickUpNum = item.getPartner_order_no();
        // The partner order number wins over the display id when it is present.
        if (!StringUtil.isEmptyOrNull(pickUpNum)) {
            viewHolder.orderNumTV.setText(pickUpNum);
        } else {
            viewHolder.orderNumTV.setText(item.getDisplay_id());
        }

        if (pickupAddress != null) {
            viewHolder.deliveryAddress1TV.setText(pickupAddress.toString());
        }
        if (shippingAddress != null) {
            viewHolder.deliveryAddress2TV.setText(shippingAddress.toString());
        }
        // The distance string is parsed as a float and formatted with two decimals plus "km". An
        // empty or null value clears the text so a recycled row shows nothing.
        if(!StringUtil.isEmptyOrNull(item.getDelivery_distance())){
            viewHolder.textview_song.setText(decimalFormat.format(Float.parseFloat(item.getDelivery_distance()))+"km");
        } else {
            viewHolder.textview_song.setText("");
        }
        if(!StringUtil.isEmptyOrNull(item.getPickup_distance())){
            viewHolder.textview_quhuo.setText(decimalFormat.format(Float.parseFloat(item.getPickup_distance()))+"km");
        } else {
            viewHolder.textview_quhuo.setText("");
        }
        viewHolder.acceptTV.setText(item.getCollection());

        // The tag carries everything btnListener needs, because the listener is shared by all rows
        // and has no other way to know which order was tapped.
        OrderTag tag = new OrderTag();
        tag.setOrderId(item.getOrder_id());
        tag.setOrder(item);
        tag.setPosition(position);

        // The row layout and the accept button share btnListener, which tells them apart by the id
        // layout1.
        viewHolder.itemLayout.setOnClickListener(btnListener);
        viewHolder.itemLayout.setTag(tag);
        if (isHomePage) {
            viewHolder.bt_accept.setVisibility(View.VISIBLE);
            viewHolder.bt_accept.setTag(tag);
            viewHolder.bt_accept.setOnClickListener(btnListener);
        } else {
            viewHolder.bt_accept.setVisibility(View.GONE);
        }

        // Report buttons appear only when networktype is 1 and the status is 5, 8 or 9. In that
        // case allow_report_exception_new 2 shows gray, 1 shows red, and any other value shows
        // neither.
        if (networktype != 1) {
            viewHolder.bt_gray.setVisibility(View.GONE);
            viewHolder.bt_red.setVisibility(View.GONE);
        } else if (item.getOrder_status_id() == 5 || item.getOrder_status_id() == 9|| item.getOrder_status_id() == 8) {
            if (item.getAllow_report_exception_new() == 2) {
                viewHolder.bt_gray.setVisibility(View.VISIBLE);
                viewHolder.bt_red.setVisibility(View.GONE);
            } else if (item.getAllow_report_exception_new() == 1) {
                viewHolder.bt_red.setVisibility(View.VISIBLE);
                viewHolder.bt_gray.setVisibility(View.GONE);
            } else {
                viewHolder.bt_gray.setVisibility(View.GONE);
                viewHolder.bt_red.setVisibility(View.GONE);
            }
        } else {
            viewHolder.bt_gray.setVisibility(View.GONE);
            viewHolder.bt_red.setVisibility(View.GONE);
        }
        // Set again on every bind so the captured item always matches the row currently shown.
        viewHolder.bt_red.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderErrorActivity.class);
                intent.putExtra("order", item);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 点击按钮
     */
    private View.OnClickListener btnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag was set in addItemData, so only views bound there may use this listener.
            OrderTag tag = (OrderTag) v.getTag();
            orderId = tag.getOrderId();

            // Any status other than "0" to "5" falls through every branch and does nothing.
            String state = CacheManager.UserInfo.get().getStatus();

            if ("0".equals(state)) {// 未认证
                type = 1;
                initDialog("您还未进行快递员认证，马上去认证？", true);
            } else if ("1".equals(state)) {// 已认证

                if (v.getId() == R.id.layout1) {
                    Intent intent = new Intent(mContext, OrderActivity.class);
                    intent.putExtra("orderId", orderId);
                    // The int is turned into a string, so 1 is sent as "1".
                    intent.putExtra("networktype", networktype + "");
                    mContext.startActivity(intent);
                } else {
                    // On the home page, the only other tagged view is the accept button, which
                    // asks for confirmation with type 2.
                    if (isHomePage) {
                        type = 2;
                        initDialog("接单后将不允许取消，您确认接单吗？", true);
                    } else {
                        Intent intent = new Intent(mContext, OrderErrorActivity.class);
                        intent.putExtra("order", tag.getOrder());
                        mContext.startActivity(intent);
                    }
                }
            } else if ("2".equals(state)) {// 待审核
                type = 0;
                initDialog("极客审核中，请耐心等待！", false);
            } else if ("3".equals(state) || "4".equals(state)) {
                type = 0;
                initDialog("此用户审核未通过或已注销！", false);
            } else if ("5".equals(state)) {
                type = 0;
                initDialog("此用户已被封停", false);
            }

        }
    };

    /**
     * Holds the most recent dialog so dialogListener can dismiss it. Each initDialog call replaces
     * it.
     */
    private Dialog dialog;

    private void initDialog(String content, boolean showCancel) {
        // Passing dialogListener routes the dialog's btn1 and btn2 clicks back to this adapter.
        dialog = DialogUtil.build(mContext).showCustomizeDialog(content, showCancel, dialogListener);
    }

    private View.OnClickListener dialogListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // btn1 runs the action chosen by type and then dismisses, while btn2 only dismisses.
            switch (v.getId()) {
                case R.id.btn1:
                    switch (type) {
                        case 0:
                            break;
                        case 1:
                            mContext.startActivity(new Intent(mContext, AuthenticaActivity.class));
                            break;
                        case 2:
                            // 接单
                            OrderAPI.getInstance(mContext).acceptOrderGroup(orderId, "", "", grabOrderAPIListener);
                            break;
                        case 3:
                            mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                            break;
                    }
                    dialog.dismiss();
                    break;
                case R.id.btn2:
                    dialog.dismiss();
                    break;
            }
        }
    };

    private APIListener<BaseResp> grabOrderAPIListener = new APIListener<BaseResp>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onComplate(BaseResp t) {
            ToastHelper.alert(mContext, "接单成功");
            // Two broadcasts let the home list and the order pages reload, since this adapter does
            // not remove the accepted order itself.
            KancartReceiverManager.sendBroadcast(mContext, KancartReceiverManager.Action.ACTION_HOME_ACTIVITY_REFRESH);
            KancartReceiverManager.sendBroadcast(mContext, KancartReceiverManager.Action.ACTION_ORDER_PAGE_UPDATE);
        }

        @Override
        public void onFail(ApiException e) {
            // Resetting to 0 makes the failure dialog's confirm do nothing unless the code is
            // 12289. That code sets 3, so confirming opens RechargeActivity.
            type = 0;
            // No dialog is shown when the response or its code is missing.
            if (e.getBaseResp() != null && e.getBaseResp().getCode() != null) {
                switch (Integer.valueOf(e.getBaseResp().getCode())) {
                    case 12289:
                        type = 3;
                        break;
                }
                initDialog(e.getBaseResp().getErrmsg(), false);
            }
        }


    };

    /**
     * Looks up the child views once per row view, so addItemData can reuse them without searching
     * again.
     */
    public class HomeOrderViewHolder extends BaseViewHolder {

        public TextView productNameTV;
        public TextView orderTimeTV;
        public TextView orderNumLabelTV;
        public TextView orderNumTV;
        public TextView deliveryAddress1TV;
        public TextView deliveryAddress2TV;
        public TextView pickupDistanceTV;
        public TextView deliverDistanceTV;
        public TextView releaseTV;
        public TextView priceTV;
        public TextView acceptTV;
        public View itemLayout;
        public View view;
        public ImageView ico_time;
        private Button bt_accept;
        private Button bt_gray;
        private Button bt_red;
        private TextView textview_quhuo;
        private TextView textview_song;
        private TextView noteTV;
        private RelativeLayout noteRL;

        /**
         * The pick and send text views receive the pickup and delivery distances. bt1 is the
         * accept button, and layout1 is the clickable row area.
         */
        public HomeOrderViewHolder(View baseView) {
            super(baseView);
            productNameTV = (TextView) findViewById(R.id.textview1);
            orderTimeTV = (TextView) findViewById(R.id.textview2);

            orderNumLabelTV = (TextView) findViewById(R.id.dingdanbianhao);
            orderNumTV = (TextView) findViewById(R.id.dingdan2);
            deliveryAddress1TV = (TextView) findViewById(R.id.textview4);
            deliveryAddress2TV = (TextView) findViewById(R.id.textview5);
            releaseTV = (TextView) findViewById(R.id.textview12);
            acceptTV = (TextView) findViewById(R.id.textview6);
            itemLayout = findViewById(R.id.layout1);
            view = findViewById(R.id.view1);
            ico_time = (ImageView) findViewById(R.id.imageview1);
            bt_accept = (Button) findViewById(R.id.bt1);
            bt_gray = (Button) findViewById(R.id.bt_gray);
            bt_red = (Button) findViewById(R.id.bt3_red);
            textview_quhuo = (TextView) findViewById(R.id.textview_pick);
            textview_song = (TextView) findViewById(R.id.textview_send);
            noteTV = (TextView) findViewById(R.id.tv_note);
            noteRL = (RelativeLayout) findViewById(R.id.rl_note);
        }

    }
}
