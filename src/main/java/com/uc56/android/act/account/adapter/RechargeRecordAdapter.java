/*
 * Binds `PayRecord` rows to the `listitem_recharge` layout, showing order number, date, payment
 * id, signed amount and status. The list is held by reference, so the owner changes it and then
 * calls `notifyDataSetChanged`. `type` only sets the amount's sign: "recharge" gives "+", and any
 * other value, including null, gives "-".
 */
package com.uc56.android.act.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.uc56.android.util.ViewHolder;
import com.uc56.core.API.courier.bean.PayRecord;

import java.util.List;

/**
 * <p>Description: 充值记录查询适配器</p>
 * <p/>
 */
public class RechargeRecordAdapter extends BaseAdapter {

    private Context context;
    private List<PayRecord> data;
    private String type;

    public RechargeRecordAdapter(Context context, List<PayRecord> data,
                                 String type) {
        this.context = context;
        this.type = type;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so `getView`, which does no null check of its own, is not
        // asked for any.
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
        if (convertView == null) {
            // A layout is inflated only when no recycled row is offered; reused rows get all five
            // fields overwritten below, so no stale text stays.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listitem_recharge, null);
        }

        PayRecord item = data.get(position);

        TextView order_id = (TextView) ViewHolder
                .get(convertView, R.id.textview1);
        TextView order_date = (TextView) ViewHolder.get(convertView,
                R.id.textview2);
        TextView pay_type = (TextView) ViewHolder.get(convertView,
                R.id.textview3);
        TextView order_price = (TextView) ViewHolder.get(convertView,
                R.id.textview4);
        TextView order_state = (TextView) ViewHolder.get(convertView,
                R.id.textview5);

        order_id.setText(item.getOrder_no());
        order_date.setText(item.getDate_added());
        pay_type.setText(item.getPayment_id());
        // Calling `equals` on the literal keeps a null `type` from throwing; null falls into the
        // "-" branch.
        if ("recharge".equals(type)) {
            order_price.setText("+" + item.getAmount());
        } else {
            order_price.setText("-" + item.getAmount());
        }
        order_state.setText(item.getStatus());
        return convertView;
    }
}
