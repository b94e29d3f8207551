/*
 * Lists the billing entries of one order, whose id comes from the launching intent's "orderId"
 * extra. initView sets up a non-paging list backed by the data field, then issues a single
 * getBilling request. The listener toggles the loading indicator and, on success, appends the
 * returned entries to that same list and notifies the adapter. Because the adapter holds the data
 * list by reference, appending to it is all that is needed for rows to appear.
 */
package com.uc56.android.act.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalvebex.android.R;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.order.adapter.BillingAdapter;
import com.uc56.android.views.XListView;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.courier.bean.Billing;
import com.uc56.core.API.courier.bean.OrderBilling;
import com.uc56.core.API.courier.resp.OrderBillingResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class BillingActivity extends BaseActivity implements XListView.IXListViewListener {

    private XListView listView;

    private BillingAdapter adapter;

    /**
     * Shared by reference with BillingAdapter, which reads this same instance, so rows come from
     * whatever is appended here.
     */
    private List<Billing> data = new ArrayList<Billing>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
    }

    @Override
    protected void initView() {
        setTitle(TitleArgBuilder.getBackBtnTitle(context, "账单明细"));
        listView = (XListView) findViewById(R.id.listview1);
        adapter = new BillingAdapter(this, data, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);

        // Paging and pull-to-refresh are turned off and the footer removed, matching the empty
        // onRefresh and onLoadMore: the whole bill comes from one request.
        this.listView.setPullLoadEnable(false);
        this.listView.setPullRefreshEnable(false);

        listView.removeFooterView();

        // Runs after the adapter is created, which onComplate relies on when it calls
        // notifyDataSetChanged.
        this.request();
    }

    private void request() {
        // getStringExtra yields null when the extra is absent, and that value is passed on
        // unchanged.
        OrderAPI.getInstance(context).getBilling(getIntent().getStringExtra("orderId"), apiListener);
    }

    private APIListener<OrderBillingResp> apiListener = new APIListener<OrderBillingResp>() {
        public void onStart() {
            loading(true);
        }

        public void onFail(ApiException e) {
            loading(false);
        }

        public void onComplate(OrderBillingResp t) {
            loading(false);
            // A null info leaves the list unchanged. Otherwise the entries are appended, so
            // running the request a second time would add them again.
            if (null != t.getInfo()) {
                data.addAll(((OrderBilling) t.getInfo()).getList());
                adapter.notifyDataSetChanged();
            }
        }

    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }
}
