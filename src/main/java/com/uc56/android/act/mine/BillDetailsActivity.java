/*
 * Shows a pull-to-refresh list of bill records for the startTime and endTime passed in the Intent.
 * A refresh sets pageno back to 1 and requests again. The response listener replaces the list on
 * page 1 and appends to it otherwise, stops the matching indicator and notifies the adapter.
 * Pull-to-load is turned off in initView.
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
import com.uc56.android.act.mine.adapter.BillDetailsAdapter;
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

public class BillDetailsActivity extends BaseActivity implements XListView.IXListViewListener {

    private XListView listview;
    private List<BillDetailsQuery.BillDetailsEntity> data = new ArrayList<>();
    private BillDetailsAdapter adapter;
    /**
     * Decides whether a response replaces or extends data, and whether the refresh or the
     * load-more indicator gets stopped.
     */
    private int pageno = 1;
    private String startTime;
    private String endTime;

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    private APIListener<BillDetailsQueryResp> apiListener = new APIListener<BillDetailsQueryResp>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplate(BillDetailsQueryResp t) {
            // Page 1 clears first, so a refresh replaces the list instead of adding duplicates. An
            // empty result shows a "no records" toast.
            if (pageno == 1) {
                data.clear();
                listview.stopRefresh();
                data.addAll(t.getInfo().getList());
            } else {
                data.addAll(t.getInfo().getList());
                listview.stopLoadMore();
            }
            if (data.size() == 0)
                ToastHelper.alert(context, "没有记录!");
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(ApiException e) {
            L.e("TEST", e.getMessage());
            // On failure the data is left as it was; only the active indicator is stopped so the
            // list does not keep spinning.
            if (pageno == 1)
                listview.stopRefresh();
            else {
                listview.stopLoadMore();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
    }

    @Override
    protected void initView() {
        setTitle(TitleArgBuilder.getBackBtnTitle(context, "账单明细"));
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        // The adapter wraps the same data list that the listener mutates, so notifyDataSetChanged
        // is enough to show new rows.
        adapter = new BillDetailsAdapter(context, data);
        listview = (XListView) findViewById(R.id.listview1);
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setAdapter(adapter);
        listview.setXListViewListener(this);
        listview.setOnItemClickListener(itemListener);
        request();
    }

    @Override
    public void onRefresh() {
        // The refresh label shows the current time in the form year-month-day hour:minute:second.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        listview.setRefreshTime(format.format(new Date()));
        pageno = 1;
        request();
    }

    @Override
    public void onLoadMore() {
        // Counts pages up so the listener appends the next response rather than replacing the
        // list.
        pageno++;
        request();
    }

    private void request() {
       UserAPI.getInstance(context).getBillQueryList(startTime, endTime, apiListener);
    }

}
