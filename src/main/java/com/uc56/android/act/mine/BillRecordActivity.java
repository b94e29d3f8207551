/*
 * Lets the user pick a start and end date, then opens the bill query screen with them. Both dates
 * are kept as "yyyy-MM-dd" text in two text views, defaulting to five days ago and today. Tapping
 * a row parses its text into the shared year, month and day fields, records which row in start,
 * and opens a date picker seeded from those fields. Confirming the dialog writes the picked date
 * back into that row. The query button sends both texts as the startTime and endTime extras.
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

public class BillRecordActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView startTimeTV, endTimeTV;
	private String startTime, endTime;
	/**
	 * True while the start row is being edited, false for the end row; changeDate reads it when
	 * the dialog is confirmed.
	 */
	private boolean start;
	private DatePicker datePicker;
	/**
	 * Scratch date shared by uploadDate, createDatePicker and changeDate; monthOfYear is 1-based
	 * here, unlike DatePicker.
	 */
	private int year, monthOfYear, dayOfMonth;
	private Dialog dialog;

	@Override
	protected void onCreate( Bundle savedInstanceState) {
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
		calendar.add(Calendar.DAY_OF_YEAR, -5);
		startTimeTV.setText(DateFormat.format("yyyy-MM-dd",calendar.getTime()).toString());
		// Adding the five days back restores the current day for the end date.
		calendar.add(Calendar.DAY_OF_YEAR, 5);
		endTimeTV.setText(DateFormat.format("yyyy-MM-dd",calendar.getTime()).toString());
		startTime = startTimeTV.getText().toString();
		endTime = endTimeTV.getText().toString();
		context.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout1:
			start = true;
			// uploadDate must run before createDatePicker, which seeds the picker from the fields
			// it sets.
			uploadDate(startTimeTV);
			createDatePicker("查询开始日期");
			break;
		case R.id.layout2:
			start = false;
			uploadDate(endTimeTV);
			createDatePicker("查询结束日期");
			break;
		case R.id.btn1:
			// Picks only update the text views, so the fields are refreshed here before being
			// sent.
			startTime = startTimeTV.getText().toString();
			endTime = endTimeTV.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("startTime", startTime);
			intent.putExtra("endTime", endTime);
			toActivity(BillQueryActivity.class, intent);
			break;
		}
	}

	/**
	 * Handles the dialog's own buttons; the dialog's btn1 shares its id with the activity's query
	 * button, so the two are handled by separate listeners.
	 */
	private android.view.View.OnClickListener dateOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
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

	private void createDatePicker(String title) {
		View view = getLayoutInflater().inflate(R.layout.dialog_datepicker, null);
		TextView titleTV = (TextView) view.findViewById(R.id.textview1);
		titleTV.setText(title);
		datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		// DatePicker months are 0-based, so month 3 from the text becomes index 2.
		datePicker.init(year, monthOfYear - 1, dayOfMonth,null);
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		// Dates after the current moment cannot be picked.
		datePicker.setMaxDate(System.currentTimeMillis());
		view.findViewById(R.id.btn1).setOnClickListener(dateOnClickListener);
		view.findViewById(R.id.btn2).setOnClickListener(dateOnClickListener);
		DialogUtil.setDatePickerDividerColor(datePicker,getResources().getColor(R.color.green));
		dialog = DialogUtil.build(context).show(view);
	}

	/**
	 * Splits the text at its first and last dash; a month part "03" and a day part "09" become 3
	 * and 9 through Integer.valueOf.
	 */
	private void uploadDate(TextView textview) {
		String date = textview.getText().toString().trim();
		year = Integer.valueOf(date.substring(0, date.indexOf("-")));
		monthOfYear = Integer.valueOf(date.substring(date.indexOf("-")+ 1, date.lastIndexOf("-")));
		dayOfMonth = Integer.valueOf(date.substring(date.lastIndexOf("-")+ 1, date.length()));
	}

	private void changeDate(boolean start) {
		year = datePicker.getYear();
		// Converts the picker's 0-based month back to the 1-based value kept in monthOfYear.
		monthOfYear = datePicker.getMonth() + 1;
		dayOfMonth = datePicker.getDayOfMonth();
		StringBuilder sb = new StringBuilder();
		sb.append(year).append("-");
		// Month and day are zero-padded, so 3 and 9 are written as "03" and "09", the form
		// uploadDate parses.
		if (monthOfYear < 10)
			sb.append("0");
		sb.append(monthOfYear).append("-");
		if (dayOfMonth < 10)
			sb.append("0");
		sb.append(dayOfMonth);
		if (start) {
			startTimeTV.setText(sb.toString());
		} else {
			endTimeTV.setText(sb.toString());
		}
	}

}
