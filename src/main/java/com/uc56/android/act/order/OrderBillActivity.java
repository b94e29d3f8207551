/*
 * Shows the billing entries of one order in a list. initView sets up the list with pull-to-refresh
 * and load-more turned off, then calls request, which sends the order id from the launching intent
 * to the billing API. The listener appends the returned entries to the shared data list that the
 * adapter reads, then notifies the adapter.
 */
package com.uc56.android.act.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalvebex.android.R;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.order.adapter.OrderBillAdapter;
import com.uc56.android.views.XListView;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.courier.bean.Billing;
import com.uc56.core.API.courier.bean.OrderBilling;
import com.uc56.core.API.courier.resp.OrderBillingResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class OrderBillActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView listView;
    private OrderBillAdapter adapter;
    /**
     * The adapter is given this same list, so entries added here are what the rows show; nothing
     * in this class clears it, so each completed request adds to the list.
     */
    private List<Billing> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_bill);
    }

    @Override
    protected void initView() {
        setTitle(TitleArgBuilder.getBackBtnTitle(context, "账单明细"));
        listView = (XListView) findViewById(R.id.listview1);
        adapter = new OrderBillAdapter(this, data, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        // Both pull gestures are disabled, which is why onRefresh and onLoadMore can stay empty.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.removeFooterView();
        // The request is sent only after the adapter is attached, so the response handler can
        // notify it.
        request();
    }

    private APIListener<OrderBillingResp> apiListener = new APIListener<OrderBillingResp>() {

        @Override
        public void onStart() {
            loading(true);
        }

        @Override
        public void onFail(ApiException e) {
            loading(false);
        }

        @Override
        public void onComplate(OrderBillingResp t) {
            loading(false);
            // When the response has no info, nothing is added and the list keeps its current rows;
            // the loading indicator has already been turned off above.
            if (t.getInfo() != null) {
                // The info is cast to OrderBilling, so the response is expected to carry that
                // type.
                data.addAll(((OrderBilling) t.getInfo()).getList());
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void request() {
        // If the intent has no "orderId" extra, getStringExtra gives null and that null is passed
        // on to getBilling.
        OrderAPI.getInstance(context).getBilling(getIntent().getStringExtra("orderId"), apiListener);
    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void onLoadMore() {

    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

}
