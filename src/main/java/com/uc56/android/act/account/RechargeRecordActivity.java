/*
 * Queries recharge records between a start date and an end date and pages them into an XListView
 * 20 at a time. Date labels are edited through a picker dialog. The query button copies the labels
 * into startTime/endTime and requests page 1. Pull-to-refresh also asks for page 1, and load-more
 * asks for the next page. The listener merges each response into the shared data list that backs
 * the adapter and toggles load-more against the server total.
 */
package com.uc56.android.act.account;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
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
 * 充值记录查询
 *
 */
public class RechargeRecordActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener{

	/**
	 * Backs the adapter: it is cleared and refilled for page 1 and appended to for later pages.
	 */
	private List<PayRecord> data = new ArrayList<PayRecord>();
	private RechargeRecordAdapter adapter;
	/**
	 * A 1-based page index. Refresh and query reset it to 1, load-more increases it, and a failed
	 * load-more decreases it again.
	 */
	private int pageno = 1;
	private int pagesize = 20;
	private String startTime;
	/**
	 * startTime and endTime are the values requests send. They are copied from the labels only in
	 * initView and on the query button, so a newly picked date has no effect until query is
	 * pressed.
	 */
	private String endTime;
	private TextView startTimeTV;
	private TextView endTimeTV;
	private XListView listview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_withdrawal_record);
	}

	@Override
	protected void initView() {
		this.setTitle(TitleArgBuilder.getBackBtnTitle(context, "充值记录查询"));
		
		findViewById(R.id.layout1).setOnClickListener(this);
		findViewById(R.id.layout2).setOnClickListener(this);
		findViewById(R.id.btn1).setOnClickListener(this);
		
		startTimeTV = (TextView) findViewById(R.id.textview1);
		endTimeTV = (TextView) findViewById(R.id.textview2);
		
		Calendar c = Calendar.getInstance();
		// The default range is the last five days: if today is day 10, the start is day 5, and
		// adding 5 back gives today as the end.
		c.add(Calendar.DAY_OF_YEAR, -5);//往前推5天
		startTimeTV.setText(DateFormat.format("yyyy-MM-dd", c.getTime()).toString());
		c.add(Calendar.DAY_OF_YEAR, 5);
		endTimeTV.setText(DateFormat.format("yyyy-MM-dd", c.getTime()).toString());//当前时间
		
		startTime = startTimeTV.getText().toString();
		endTime = endTimeTV.getText().toString();
		
		listview = (XListView) findViewById(R.id.listview1);
		// Load-more stays off until a first page reports more records than it returned.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		adapter = new RechargeRecordAdapter(context, data,"recharge");
		listview.setAdapter(adapter);
		listview.setXListViewListener(this);
		
		context.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
	}
	
	@Override
	public void onRefresh() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		listview.setRefreshTime(sdf.format(new Date()));
		// Refresh always restarts from page 1, so the response replaces the list.
		pageno = 1;
		request();
	}
	
	@Override
	public void onLoadMore() {
		pageno++;
		request();
	}
	
	private void request(){
		PayAPI.getInstance(context).RechargeRecord(pageno, pagesize, startTime, endTime, rechargeRecordListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout1:
			// start tells changeDate which label the confirmed date goes to, and uploadDate seeds
			// year, month and day from the current label so the picker opens on that date.
			start = true;
			uploadDate(startTimeTV);
			createDatePicker("查询开始日期");
			break;
		case R.id.layout2:
			start = false;
			uploadDate(endTimeTV);
			createDatePicker("查询结束日期");
			break;
		case R.id.btn1://查询
			startTime = startTimeTV.getText().toString();
			endTime = endTimeTV.getText().toString();
			pageno = 1;
			request();
			break;
		}
	}
	
	/**
	 * 更新日期
	 * @param start
	 */
	private void changeDate(boolean start){
		year = datePicker.getYear();
		// DatePicker months are 0-based, so 1 is added; picker month 2 with day 7 becomes "03" and
		// "07".
		monthOfYear = datePicker.getMonth()+1;
		dayOfMonth = datePicker.getDayOfMonth();
		StringBuilder date = new StringBuilder();
		date.append(year).append("-");
		// Zero padding keeps the yyyy-MM-dd shape that uploadDate parses back.
		if(monthOfYear<10){
			date.append("0");
		}
		date.append(monthOfYear).append("-");
		if(dayOfMonth<10){
			date.append("0");
		}
		date.append(dayOfMonth);
		if(start){
			startTimeTV.setText(date.toString());
		}else{
			endTimeTV.setText(date.toString());
		}
	}
	
	private Dialog dialog;
	private DatePicker datePicker;
	private int year,monthOfYear,dayOfMonth;
	private boolean start;
	private void createDatePicker(String title){
		View view = getLayoutInflater().inflate(R.layout.dialog_datepicker, null);
		((TextView)view.findViewById(R.id.textview1)).setText(title);
		datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		// Subtracts 1 to turn the stored 1-based month back into the picker's 0-based month.
		datePicker.init(year, monthOfYear-1, dayOfMonth, null);
		// Keeps the picker's child views from taking focus, so its fields can't be typed into.
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		// No day after the current moment can be picked.
		datePicker.setMaxDate(System.currentTimeMillis());
	
		view.findViewById(R.id.btn1).setOnClickListener(dateOnClickListener);
		view.findViewById(R.id.btn2).setOnClickListener(dateOnClickListener);
		DialogUtil.setDatePickerDividerColor(datePicker, getResources().getColor(R.color.green));
		dialog = DialogUtil.build(context).show(view);
	}
	
	private View.OnClickListener dateOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Confirm writes the picked date into the label chosen by start; cancel only closes
			// the dialog.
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
	
	private void uploadDate(TextView tv){
		String time = tv.getText().toString().trim();
		// Expects yyyy-MM-dd. The year comes before the first dash, the month sits between the
		// first and last dash, and the day follows the last dash; "03" parses to 3. Text without
		// dashes, or with non-digits, throws.
		year = Integer.valueOf(time.substring(0, time.indexOf("-")));
		monthOfYear = Integer.valueOf(time.substring(time.indexOf("-")+1, time.lastIndexOf("-")));
		dayOfMonth = Integer.valueOf(time.substring(time.lastIndexOf("-")+1, time.length()));
	}
	
	APIListener<RechargeRecordResp> rechargeRecordListener = new APIListener<RechargeRecordResp>(){

		@Override
		public void onStart() {
		}

		@Override
		public void onFail(ApiException e) {
			L.e("TEST", e.getMessage());
			// Page 1 belongs to a pull-to-refresh and later pages to load-more, so the matching
			// indicator is stopped. A failed load-more gives its page back, so the next one asks
			// for it again.
			if(pageno == 1){
				listview.stopRefresh();
			}else{
				pageno--;
				listview.stopLoadMore();
			}
		}

		@Override
		public void onComplate(RechargeRecordResp resp) {
			// Page 1 replaces the list. Load-more is switched on only when the server total is
			// larger than what the first page returned. Later pages are appended, and load-more
			// is switched off once the list holds the total.
			if(pageno == 1){
				listview.stopRefresh();
				data.clear();
				data.addAll(resp.getInfo().getList());
				// The total arrives as text and is parsed. With a total of 45 and 20 per page,
				// page 1 holds 20 so load-more turns on. Page 2 brings the list to 40, and page 3
				// brings it to 45 and turns load-more off.
				if(Integer.valueOf(resp.getInfo().getTotal_record())>data.size()){
					listview.setPullLoadEnable(true);
				}else{
					listview.setPullLoadEnable(false);
				}
			}else{
				data.addAll(resp.getInfo().getList());
				listview.stopLoadMore();
				if(Integer.valueOf(resp.getInfo().getTotal_record())<=data.size()){
					listview.setPullLoadEnable(false);
				}
			}
			// The toast shows after any successful response that leaves the list empty, including
			// a first page with no records.
			if(data.size()==0){
				ToastHelper.alert(context, "没有记录!");
			}
			adapter.notifyDataSetChanged();
		}
		
	};
	
}
