/*
 * List adapter that fills each checkout row with an order's id, its order total and its settle
 * amount, the two amounts formatted by PriceFormat. Rows use the listitem_checkout layout.
 * addItemData fills the three labels of a ViewHolder that it gets from the base adapter's
 * getViewHolder.
 */
package com.uc56.android.act.tabpage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.commons.adapter.BaseArrayAdapter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;
import com.uc56.android.util.PriceFormat;
import com.uc56.core.API.courier.bean.Order;

import java.util.List;

public class CheckoutAdapter extends BaseArrayAdapter<Order> {

	public CheckoutAdapter(Context context, List<Order> data) {
		super(context, R.layout.listitem_checkout, data, false);
	}

	@Override
	protected void addItemData(View convertView, Order item, int position) {
		ViewHolder viewHolder = (ViewHolder) getViewHolder(convertView, ViewHolder.class);
		viewHolder.orderNum.setText("订单号:#" + item.getOrder_id());
		viewHolder.orderSum.setText("订单金额:" + PriceFormat.format(item.getOrder_total()));
		viewHolder.orderSumPayable.setText("应付金额:" + PriceFormat.format(item.getSettle_amount()));
	}
	
	/**
	 * Holds the row's three labels in layout order: order number, order total and amount payable.
	 */
	private class ViewHolder extends BaseViewHolder {
		
		private TextView orderNum, orderSum, orderSumPayable;
		
		public ViewHolder(View baseView) {
			super(baseView);
			orderNum = (TextView)findViewById(R.id.textview1);
			orderSum = (TextView)findViewById(R.id.textview2);
			orderSumPayable = (TextView)findViewById(R.id.textview3);
		}
		
	}

}
