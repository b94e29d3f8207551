/*
 * Shows a list of Billing rows, each with title, amount and date, taken from a list the adapter
 * keeps by reference. It hides one decorative view on the first row and another on the last. Its
 * notifyDataSetChanged also resizes the given XListView to a fixed height per row, so every row is
 * laid out at once.
 */
package com.uc56.android.act.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.uc56.android.util.DensityUtils;
import com.uc56.android.util.ViewHolder;
import com.uc56.android.views.XListView;
import com.uc56.core.API.courier.bean.Billing;

import java.util.List;

public class OrderBillAdapter extends BaseAdapter {

	private List<Billing> data;
	private Context context;
	private XListView listView;

	public OrderBillAdapter(Context context, List<Billing> data,XListView listView) {
		this.context = context;
		this.data = data;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return data != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated with no parent; otherwise the recycled view is reused and
		// ViewHolder.get finds its children.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_bill, null);
		}
		// Position 0 hides view1 and the last position hides view3; with a single item only the
		// first branch runs.
		if(position == 0) {
			View view1 = ViewHolder.get(convertView, R.id.view1);
			view1.setVisibility(View.INVISIBLE);
		}else if(position == data.size() - 1) {
			View view3 = ViewHolder.get(convertView, R.id.view3);
			view3.setVisibility(View.INVISIBLE);
		}
		
		
		Billing item = data.get(position);
		TextView titleTV = (TextView)ViewHolder.get(convertView, R.id.textview1);
		TextView amountTV = (TextView)ViewHolder.get(convertView, R.id.textview2);
		TextView dateTV = (TextView)ViewHolder.get(convertView, R.id.textview3);
		titleTV.setText(item.getTitle());
		amountTV.setText(item.getAmount());
		dateTV.setText(item.getDate());
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// The height is 45dp per bill, so 4 bills give 180dp and 0 bills give 0. LinearLayout
		// params mean the list's parent must be a LinearLayout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 45) * data.size());
		params.rightMargin = DensityUtils.dp2px(context, 10);
		params.leftMargin = DensityUtils.dp2px(context, 10);
		listView.setLayoutParams(params);
	}
	
}
