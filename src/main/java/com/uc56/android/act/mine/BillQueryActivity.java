/*
 * Shows bill totals for a date range. initView reads the start and end strings passed in the
 * launching Intent, binds the result views, then requests the bill summary through UserAPI. The
 * callback scans the response's order_total list and sends each entry, by its status name, to one
 * of five text views; the two income entries get a yuan sign. The detail button forwards this
 * activity's own Intent, so the same date extras reach BillDetailsActivity.
 */
package com.uc56.android.act.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.nostra13.universalimageloader.utils.L;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.courier.UserAPI;
import com.uc56.core.API.courier.bean.BillQuery;
import com.uc56.core.API.courier.resp.BillQueryResp;
import com.uc56.core.API.exception.ApiException;

import java.util.List;

public class BillQueryActivity extends  BaseActivity implements View.OnClickListener {
	
	/**
	 * Taken from the Intent extras and passed to the request unchanged, so their format is
	 * whatever the launching screen supplied.
	 */
	private String startTime, endTime;
	private TextView order_total, order_succeed, order_fail, order_freight, order_reward ;

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_query);
	}

	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackBtnTitle(context, "查询结果"));
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		findViewById(R.id.btn1).setOnClickListener(this);
		order_total = (TextView) findViewById(R.id.textview1);
		order_succeed = (TextView) findViewById(R.id.textview2);
		order_fail = (TextView) findViewById(R.id.textview3);
		order_freight = (TextView) findViewById(R.id.textview4);
		order_reward = (TextView) findViewById(R.id.textview5);
		// The request is sent only after the views are bound, because the callback writes into
		// them.
		request();
	}
	
	private void request() {
		UserAPI.getInstance(context).getBillQuery(startTime, endTime, apiListener);
	}
	
	private APIListener<BillQueryResp> apiListener = new APIListener<BillQueryResp>() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplate( BillQueryResp t) {
			List<BillQuery.Order_totalEntity> order_totalEntities = t.getInfo().getOrder_total();
			// Entries may arrive in any order; each matches at most one label, and an entry whose
			// name matches none is skipped.
			for(int i = 0 ; i < order_totalEntities.size() ;i++){
				BillQuery.Order_totalEntity entity = order_totalEntities.get(i);
				if("订单总量".equals(entity.getStatus_name())){
					order_total.setText(entity.getCount());
				}else if("成功订单".equals(entity.getStatus_name())){
					order_succeed.setText(entity.getCount());
				}else if("失败订单".equals(entity.getStatus_name())){
					order_fail.setText(entity.getCount());
				}else if("运费收入".equals(entity.getStatus_name())){
					// A null income count shows as "¥0"; otherwise a count of 35 shows as "¥35".
					if(entity.getCount() == null){
						order_freight.setText("¥0");
					}else{
						order_freight.setText("¥" + entity.getCount());
					}
				}else if("奖励收入".equals(entity.getStatus_name())){
					if(entity.getCount() == null){
						order_reward.setText("¥0");
					}else{
						order_reward.setText("¥" + entity.getCount());
					}
				}
			}
		}

		@Override
		public void onFail(ApiException e) {
			// Failures are only logged, so the views keep their layout text.
			L.e("TEST", e.getMessage());
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			toActivity(BillDetailsActivity.class, getIntent());
			break;
		}
	}
}
