/*
 * Binds a list of bill detail entries to list rows for a BaseAdapter-backed view. The count, item
 * and id methods treat a null list as empty, and getView inflates a row layout when no recycled
 * view is given. It then fills six text views with one entry's order number, status, order date,
 * amount, freight and address.
 */
package com.uc56.android.act.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.uc56.android.util.ViewHolder;
import com.uc56.core.API.courier.bean.BillDetailsQuery;

import java.util.List;

/**
 * 我的-账单-账单详情-Adapter
 */
public class BillDetailsAdapter extends BaseAdapter {
	
	private List<BillDetailsQuery.BillDetailsEntity> data;
	private Context context;
	
	public BillDetailsAdapter(Context context, List<BillDetailsQuery.BillDetailsEntity> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view then asks getView for no positions.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id; with no list the id is 0.
		return data != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads the list without a null check, relying on getCount having reported rows.
		BillDetailsQuery.BillDetailsEntity model = data.get(position);
		if (convertView == null) {
			// A recycled row is reused as is and only new rows are inflated; a null parent means
			// the layout's own root sizing is not applied from the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_billingdetails, null);
		}
		final TextView orderNoTV = ViewHolder.get(convertView, R.id.textview1);//运单号
		TextView statusTV = ViewHolder.get(convertView, R.id.textview2);//发件状态
		TextView dateTV = ViewHolder.get(convertView, R.id.textview3);//下单时间
		TextView orderTotalTV = ViewHolder.get(convertView, R.id.textview4);//支付金额
		TextView deliverFeeTV = ViewHolder.get(convertView, R.id.textview5);//运费
		TextView addressTV = ViewHolder.get(convertView, R.id.textview6);//收件地址
		orderNoTV.setText(model.getOrder_no());
		statusTV.setText(model.getStatus());
		dateTV.setText(model.getDate_added());
		// Both money values are shown with a "¥" prefix joined to the raw values, so 12.5 becomes
		// "¥12.5".
		orderTotalTV.setText("¥" + model.getOrder_total());
		deliverFeeTV.setText("¥" + model.getDeliver_fee());
		addressTV.setText(model.getAddress());
		
		return convertView;
	}
}
