/*
 * Shows a paged list of withdrawal records filtered by a start and an end date. The list view and
 * the adapter share one list, `data`, which the API listener changes in place before notifying the
 * adapter. Pull-to-refresh, the query button and load-more all go through `request()` with the
 * current `pageno`. The response callback replaces the list when `pageno` is 1 and appends to it
 * otherwise. Tapping a date row loads that row's text into `year`/`monthOfYear`/`dayOfMonth`,
 * opens a picker seeded from them, and on confirm writes the picked date back to the row chosen by
 * `start`.
 */
package com.uc56.android.act.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.window.ToastHelper;
import com.nostra13.universalimageloader.utils.L;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.account.adapter.RechargeRecordAdapter;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.util.DialogUtil;
import com.uc56.android.views.XListView;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.PayAPI;
import com.uc56.core.API.courier.bean.PayRecord;
import com.uc56.core.API.courier.resp.RechargeRecordResp;
import com.uc56.core.API.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>Description: 提现记录查询</p>
 * <p/>
 */
public class WithdrawalRecordActivity extends BaseActivity implements
        XListView.IXListViewListener, View.OnClickListener {
    /**
     * The adapter keeps this exact list instance, so the listener must clear and add in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<PayRecord> data = new ArrayList<PayRecord>();
    private XListView listview;
    private RechargeRecordAdapter adapter;
    /**
     * Pages are 1-based, and the value doubles as a mode flag: 1 means replace the list, anything
     * higher means append to it.
     */
    private int pageno = 1;
    private int pagesize = 20;

    /**
     * These are the dates sent with each request. They are copied from the text fields only in
     * `initView` and by the query button, so picking a date changes nothing until the button is
     * pressed.
     */
    private String startTime;
    private String endTime;

    // datepicker view
    private TextView startTimeTV;
    private TextView endTimeTV;

    // data pick view
    private Dialog dialog;
    private DatePicker datePicker;
    /**
     * Records which field the open picker edits; it is set before the dialog is built and read
     * when the dialog's confirm button is pressed.
     */
    private boolean start;
    /**
     * `monthOfYear` is 1-based, as in the text, while `DatePicker` months are 0-based;
     * `createDatePicker` subtracts 1 and `changeDate` adds it back.
     */
    private int year, dayOfMonth, monthOfYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_withdrawal_record);
    }

    @Override
    protected void initView() {
        this.setTitle(TitleArgBuilder.getBackBtnTitle(context, "提现记录查询"));

        findViewById(R.id.layout1).setOnClickListener(this);
        findViewById(R.id.layout2).setOnClickListener(this);
        findViewById(R.id.btn1).setOnClickListener(this);

        startTimeTV = (TextView) findViewById(R.id.textview1);
        endTimeTV = (TextView) findViewById(R.id.textview2);

        Calendar calendar = Calendar.getInstance();
        // Goes back five days for the start field, then adds five to return to today for the end
        // field, giving a default range of the last five days up to today.
        calendar.add(Calendar.DAY_OF_YEAR, -5);
        startTimeTV.setText(DateFormat.format("yyyy-MM-dd",
                calendar.getTime()).toString());
        calendar.add(Calendar.DAY_OF_YEAR, 5);
        endTimeTV.setText(DateFormat.format("yyyy-MM-dd",
                calendar.getTime()).toString());

        startTime = startTimeTV.getText().toString();
        endTime = endTimeTV.getText().toString();

        listview = (XListView) findViewById(R.id.listview1);
        // Load-more stays off until the first response reports more records than have been loaded.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);

        adapter = new RechargeRecordAdapter(context, data, "withdrawal");
        listview.setAdapter(adapter);
        listview.setXListViewListener(this);
        listview.setOnItemClickListener(itemListener);
        context.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
    }


    @Override
    public void onRefresh() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = format.format(new Date());
        listview.setRefreshTime(dateString);
        // Resetting to page 1 makes `onComplate` replace the list instead of appending to it.
        pageno = 1;
        request();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request; `onFail` takes it back if the request fails.
        pageno++;
        request();
    }

    /**
     * <p>Description: 提交刷新请求 </p>
     */
    private void request() {
        // Pages hold 20 rows; the result arrives in `withdrawalRecordListener`, which reads
        // `pageno` to choose between replacing and appending.
        PayAPI.getInstance(context).WithdrawalRecord(pageno , pagesize ,
                startTime, endTime, withdrawalRecordListener);
    }

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            Intent intent = new Intent(context, WithdrawalDetailsActivity.class);
            startActivity(intent);
        }
    };

    APIListener<RechargeRecordResp> withdrawalRecordListener =
            new APIListener<RechargeRecordResp>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFail(ApiException exception) {
                    L.e("TEST", exception.getMessage());
                    // The page number tells which spinner is running. This relies on pageno not
                    // changing while the request is in flight. A failed load-more gives its page
                    // back, so the next one asks for it again.
                    if (pageno == 1) {
                        listview.stopRefresh();
                    } else {
                        pageno--;
                        listview.stopLoadMore();
                    }
                }

                @Override
                public void onComplate(RechargeRecordResp resp) {
                    // Example: `total_record` is "45". Page 1 brings 20 rows, 45 > 20 turns
                    // load-more on. Pages 2 and 3 bring the list to 45, and 45 <= 45 turns it off.
                    if (pageno == 1) {
                        listview.stopRefresh();
                        data.clear();
                        data.addAll(resp.getInfo().getList());
                        // The total arrives as a string, so a non-numeric value makes
                        // `Integer.valueOf` throw here.
                        if (Integer.valueOf(resp.getInfo().getTotal_record()) > data
                                .size()) {
                            listview.setPullLoadEnable(true);
                        } else {
                            listview.setPullLoadEnable(false);
                        }
                    } else {
                        data.addAll(resp.getInfo().getList());
                        listview.stopLoadMore();
                        // Load-more ends once the list holds the total.
                        if (Integer.valueOf(resp.getInfo().getTotal_record()) <= data.size()) {
                            listview.setPullLoadEnable(false);
                        }
                    }

                    // The toast fires whenever the list ends up empty after this response.
                    if (data.size() == 0) {
                        ToastHelper.alert(context, "没有记录!");
                    }

                    // Runs after both branches, so the list view redraws from the changed `data`.
                    adapter.notifyDataSetChanged();
                }
            };

    /**
     * <p>Description: 点击事件监听 </p>
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                // 点击查询
                startTime = startTimeTV.getText().toString();
                endTime = endTimeTV.getText().toString();
                // 直接刷新
                pageno = 1;
                request();
                break;

            case R.id.layout1:
                // 选择时间1
                start = true;
                // `uploadDate` must run before `createDatePicker`, because the picker is
                // initialised from the fields it fills.
                uploadDate(startTimeTV);
                createDatePicker("查询开始日期");
                break;

            case R.id.layout2:
                // 选择时间2
                start = false;
                uploadDate(endTimeTV);
                createDatePicker("查询结束日期");
                break;
        }
    }

    /**
     * <p>Description: 生成时间选择器 </p>
     */
    private void createDatePicker(String title) {
        View view = getLayoutInflater().inflate(R.layout.dialog_datepicker, null);
        TextView titleTV = (TextView) view.findViewById(R.id.textview1);
        titleTV.setText(title);
        datePicker = (DatePicker) view.findViewById(R.id.datepicker);
        // The month is shifted to 0-based for the picker: text month "03" gives `monthOfYear` 3
        // and the picker receives 2.
        datePicker.init(year, monthOfYear - 1, dayOfMonth, null);

        // 键盘不调出来
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // 限制最晚为当前时间
        datePicker.setMaxDate(System.currentTimeMillis());
        // These are the dialog's own buttons, found in the inflated view, so their ids do not
        // collide with the activity's `btn1`. `dateOnClickListener` tells them apart by id.
        view.findViewById(R.id.btn1).setOnClickListener(dateOnClickListener);
        view.findViewById(R.id.btn2).setOnClickListener(dateOnClickListener);
        DialogUtil.setDatePickerDividerColor(datePicker, getResources().getColor(R.color.green));
        // The dialog is kept in a field so that `dateOnClickListener` can dismiss it.
        dialog = DialogUtil.build(context).show(view);
    }

    /**
     * Parses a "yyyy-MM-dd" string by its first and last hyphen. The text must keep the form
     * written by `initView` and `changeDate`; without hyphens the substring calls throw.
     */
    private void uploadDate(TextView dateTV) {
        String date = dateTV.getText().toString().trim();
        year = Integer.valueOf(date.substring(0, date.indexOf("-")));
        monthOfYear = Integer.valueOf(date.substring(date.indexOf("-") + 1,
                date.lastIndexOf("-")));
        dayOfMonth = Integer.valueOf(date.substring(date.lastIndexOf("-") + 1,
                date.length()));
    }

    /**
     * Reads the picker back, restoring the 1-based month, and zero-pads month and day so the text
     * keeps the "yyyy-MM-dd" form that `uploadDate` and the request expect. For example, month
     * index 2 and day 7 give "-03-07".
     */
    private void changeDate(boolean start) {
        year = datePicker.getYear();
        monthOfYear = datePicker.getMonth() + 1;
        dayOfMonth = datePicker.getDayOfMonth();
        StringBuilder builder = new StringBuilder();
        builder.append(year).append("-");
        if (monthOfYear < 10) {
            builder.append("0");
        }
        builder.append(monthOfYear).append("-");
        if (dayOfMonth < 10) {
            builder.append("0");
        }
        builder.append(dayOfMonth);

        // Only the text field changes here; `startTime`/`endTime` are updated when the query
        // button is pressed.
        if (start) {
            startTimeTV.setText(builder.toString());
        } else {
            endTimeTV.setText(builder.toString());
        }
    }

    /**
     * <p>Description: 时间选择事件监听器 </p>
     */
    private View.OnClickListener dateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // `btn1` applies the picked date to the field chosen by `start`, while `btn2` only
                // closes the dialog.
                case R.id.btn1:
                    changeDate(start);
                    dialog.dismiss();
                    break;
                case R.id.btn2:
                    dialog.dismiss();
                    break;
            }
        }
    };

}
