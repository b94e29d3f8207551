/*
 * Shows a batch of orders with their total and settles all of them in one request when the button
 * is pressed. The constructor copies the orders and amounts out of an OrderList. initView binds
 * the list and then calls loadData to fill in the total and wire the button. One shared listener
 * reports the request's progress and closes the dialog whether the request succeeds or fails.
 */
package com.uc56.android.views;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.tabpage.adapter.CheckoutAdapter;
import com.uc56.android.util.PriceFormat;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.courier.bean.Order;
import com.uc56.core.API.courier.bean.OrderList;
import com.uc56.core.API.exception.ApiException;

import java.util.List;

public class CheckOutDialog extends DialogPage {

    private BaseActivity mContext;
    private CheckoutAdapter adapter;
    private List<Order> data;
    private Button checkoutBtn;
    private ListView listView;
    private TextView sumTV;
    private Double totalAmount;
    private Double payableAmount;
    /**
     * Wraps the settle request in the activity's loading indicator and toasts the result. On
     * success it also broadcasts an order-page update so the order list refreshes. Both outcomes
     * end by dismissing the dialog.
     */
    private APIListener<BaseResp> settleOrdersApiListener = new APIListener<BaseResp>() {
        @Override
        public void onStart() {
            mContext.loading(true);
        }

        @Override
        public void onComplate(BaseResp resp) {
            mContext.loading(false);
            ToastHelper.alert(context, "一键结算成功");
            //更新订单列表
            KancartReceiverManager.sendBroadcast(context,  KancartReceiverManager.Action.ACTION_ORDER_PAGE_UPDATE);
            dismiss();
        }

        @Override
        public void onFail(ApiException e) {
            mContext.loading(false);
            ToastHelper.alert(context, "一键结算失败");
            dismiss();
        }
    };

    public CheckOutDialog(BaseActivity context, OrderList orderList) {
        super(context, R.layout.dialog_checkout);
        mContext = context;
        data = orderList.getOrders();
        totalAmount = orderList.getTotal_amount();
        payableAmount = orderList.getPay_amount();
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.listview1);
        checkoutBtn = (Button) findViewById(R.id.btn1);
        sumTV = (TextView)findViewById(R.id.textview1);
        // The adapter holds the same list that the button later reads ids from, so the rows shown
        // are exactly the orders that get settled.
        adapter = new CheckoutAdapter(context, data);
        listView.setAdapter(adapter);
        loadData();
    }


    private void loadData(){
        sumTV.setText("总结算金额：" + PriceFormat.format(totalAmount));
        checkoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the order ids with commas. For example, ids 12 and 34 build "12,34,", and
                // the substring below drops the last character to send "12,34".
                StringBuffer sb = new StringBuffer();
                for(Order order: data){
                    sb.append(order.getOrder_id()).append(",");
                }
                OrderAPI.getInstance(context).settleOrders(sb.substring(0,sb.length()-1), settleOrdersApiListener);
            }
        });
        adapter.notifyDataSetChanged();
    }

}
