/*
 * Lets the user choose a start and end date for a bill query, then opens BillQueryActivity with
 * both dates as extras. The two rows start at five days ago and today, in yyyy-MM-dd form. Tapping
 * a row stores which one is being edited in start and parses its text into year, monthOfYear and
 * dayOfMonth. It then opens a date picker dialog seeded from those fields, and confirming writes
 * the picked date back into that row.
 */
package com.uc56.android.act.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.util.DialogUtil;

import java.util.Calendar;

public class SelectTime extends BaseActivity implements View.OnClickListener {
    private TextView startTimeTV, endTimeTV;
    private String startTime, endTime;
    private boolean start;
    private Dialog dialog;
    private DatePicker datePicker;
    /**
     * monthOfYear is 1-based, unlike DatePicker's 0-based month, and is converted in both
     * directions.
     */
    private int year, monthOfYear, dayOfMonth;
    private View.OnClickListener dateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn1:
                    // Confirm copies the picker value into the row chosen by start before closing.
                    changeDate(start);
                    dialog.dismiss();
                    break;
                case R.id.btn2:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
    }

    @Override
    protected void initView() {
        setTitle(TitleArgBuilder.getBackBtnTitle(context, "账单查询"));
        findViewById(R.id.layout1).setOnClickListener(this);
        findViewById(R.id.layout2).setOnClickListener(this);
        findViewById(R.id.btn1).setOnClickListener(this);
        startTimeTV = (TextView) findViewById(R.id.textview1);
        endTimeTV = (TextView) findViewById(R.id.textview2);
        Calendar calendar = Calendar.getInstance();
        // Five days back for the start; adding 5 again returns to today for the end.
        calendar.add(Calendar.DAY_OF_YEAR, -5);
        startTimeTV.setText(DateFormat.format("yyyy-MM-dd", calendar.getTime()).toString());
        calendar.add(Calendar.DAY_OF_YEAR, 5);
        endTimeTV.setText(DateFormat.format("yyyy-MM-dd", calendar.getTime()).toString());
        startTime = startTimeTV.getText().toString();
        endTime = endTimeTV.getText().toString();
        context.setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout1:
                // uploadDate must run before createDatePicker so the dialog opens on this row's
                // date.
                start = true;
                uploadDate(startTimeTV);
                createDatePicker("查询开始日期");
                break;
            case R.id.layout2:
                start = false;
                uploadDate(endTimeTV);
                createDatePicker("查询结束日期");
                break;
            case R.id.btn1:
                // Re-read both rows because changeDate updates only the text views, not these
                // fields.
                startTime = startTimeTV.getText().toString();
                endTime = endTimeTV.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                toActivity(BillQueryActivity.class, intent);
                break;
            default:
                break;
        }

    }

    private void createDatePicker(String title) {
        View view = getLayoutInflater().inflate(
                R.layout.dialog_datepicker, null);
        TextView titleTV = (TextView) view.findViewById(R.id.textview1);
        titleTV.setText(title);
        datePicker = (DatePicker) view.findViewById(R.id.datepicker);
        // Subtract one for DatePicker's 0-based month: monthOfYear 3 becomes 2. No change listener
        // is attached.
        datePicker.init(year, monthOfYear - 1, dayOfMonth, null);
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // Dates later than the current moment cannot be picked.
        datePicker.setMaxDate(System.currentTimeMillis());
        view.findViewById(R.id.btn1).setOnClickListener(dateOnClickListener);
        view.findViewById(R.id.btn2).setOnClickListener(dateOnClickListener);
        DialogUtil.setDatePickerDividerColor(datePicker, getResources().getColor(R.color.green));
        dialog = DialogUtil.build(context).show(view);
    }

    private void uploadDate(TextView dateTV) {
        String date = dateTV.getText().toString().trim();
        // Year is the text before the first hyphen, month the text between the hyphens, and day
        // the text after the last one; 05 parses to 5. Text without a hyphen makes substring
        // throw.
        year = Integer.valueOf(date.substring(0, date.indexOf("-")));
        monthOfYear = Integer.valueOf(date.substring(
                date.indexOf("-") + 1, date.lastIndexOf("-")));
        dayOfMonth = Integer
                .valueOf(date.substring(date.lastIndexOf("-") + 1,
                        date.length()));
    }

    private void changeDate(boolean start) {
        year = datePicker.getYear();
        // getMonth is 0-based, so add one to keep the 1-based convention.
        monthOfYear = datePicker.getMonth() + 1;
        dayOfMonth = datePicker.getDayOfMonth();
        StringBuilder builder = new StringBuilder();
        builder.append(year).append("-");
        // Pad a month or day below 10 with a zero so the text keeps the yyyy-MM-dd shape, e.g.
        // month 3 becomes 03.
        if (monthOfYear < 10) {
            builder.append("0");
        }
        builder.append(monthOfYear).append("-");
        if (dayOfMonth < 10) {
            builder.append("0");
        }
        builder.append(dayOfMonth);

        if (start) {
            startTimeTV.setText(builder.toString());
        } else {
            endTimeTV.setText(builder.toString());
        }
    }

}
