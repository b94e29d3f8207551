/*
 * Shows a pull-to-refresh list of bill details for the startTime and endTime passed in the
 * launching Intent. initView wires the XListView to an adapter that shares the data list, then
 * sends the first request. onRefresh and onLoadMore set pageno before calling request again. The
 * shared apiListener reads pageno to choose between replacing and appending rows and to stop the
 * matching list indicator, then tells the adapter to redraw.
 */
package com.uc56.android.act.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.window.ToastHelper;
import com.nostra13.universalimageloader.utils.L;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.mine.adapter.BillingDetailsAdapter;
import com.uc56.android.views.XListView;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.courier.bean.BillDetailsQuery;
import com.uc56.core.API.courier.resp.BillDetailsQueryResp;
import com.uc56.core.API.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillingDetailsActivity extends BaseActivity implements
        XListView.IXListViewListener {
    private XListView listview;
    private BillingDetailsAdapter adapter;
    /**
     * Shared by reference with the adapter; only the API listener changes it, and it always
     * follows with notifyDataSetChanged.
     */
    private List<BillDetailsQuery.BillDetailsEntity> data = new ArrayList<>();
    /**
     * Page 1 means the next response replaces the rows; a higher page appends them.
     */
    private int pageno = 1;
    private String startTime, endTime;
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

        }
    };
    private APIListener<BillDetailsQueryResp> apiListener = new APIListener<BillDetailsQueryResp>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplate(BillDetailsQueryResp resp) {
            if (pageno == 1) {
                // Clear before adding so a refresh does not duplicate rows.
                data.clear();
                listview.stopRefresh();
                data.addAll(((BillDetailsQuery) resp.getInfo()).getList());
            } else {
                data.addAll(((BillDetailsQuery) resp.getInfo()).getList());
                listview.stopLoadMore();
            }
            // Tests the whole list, so the toast shows only when nothing is loaded at all.
            if (data.size() == 0) {
                ToastHelper.alert(context, "没有记录!");
            }
            adapter.notifyDataSetChanged();

        }

        @Override
        public void onFail(ApiException e) {
            L.e("TEST", e.getMessage());
            // Stop whichever indicator this page started so it does not keep spinning after a
            // failure.
            if (pageno == 1) {
                listview.stopRefresh();
            } else {
                listview.stopLoadMore();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billingdetails);
    }

    @Override
    protected void initView() {
        setTitle(TitleArgBuilder.getBackBtnTitle(context, "账单明细"));
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");

        adapter = new BillingDetailsAdapter(context, data);
        listview = (XListView) findViewById(R.id.listview1);
        // Pull-up loading is turned off, so only pull-down refresh is offered.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setAdapter(adapter);
        listview.setXListViewListener(this);
        listview.setOnItemClickListener(itemListener);
        request();
    }

    @Override
    public void onRefresh() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        listview.setRefreshTime(format.format(new Date()));
        // Reset to the first page so the response replaces the rows.
        pageno = 1;
        request();
    }

    @Override
    public void onLoadMore() {
        pageno++;
        request();
    }

    private void request() {
        UserAPI.getInstance(context).getBillQueryList(startTime, endTime,
                apiListener);
    }

}
