/*
 * Adapter that shows one row per bill detail entry from a list held by reference, so changes made
 * by the list's owner appear after notifyDataSetChanged. getView reuses recycled rows and fills
 * six text views found through ViewHolder.get.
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

public class BillingDetailsAdapter extends BaseAdapter {
    private List<BillDetailsQuery.BillDetailsEntity> data;
    private Context context;

    public BillingDetailsAdapter(Context context, List<BillDetailsQuery.BillDetailsEntity> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving no rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return data != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No null check here: the list view asks only for positions below getCount.
        BillDetailsQuery.BillDetailsEntity item = data.get(position);
        // Inflate only when no recycled row is offered; otherwise the old row is refilled with
        // this item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listitem_billingdetails, null);
        }
        TextView number = (TextView) ViewHolder.get(convertView, R.id.textview1);
        TextView state = (TextView) ViewHolder.get(convertView, R.id.textview2);
        TextView date = (TextView) ViewHolder.get(convertView, R.id.textview3);
        TextView price = (TextView) ViewHolder.get(convertView, R.id.textview4);
        TextView freight = (TextView) ViewHolder.get(convertView, R.id.textview5);
        TextView address = (TextView) ViewHolder.get(convertView, R.id.textview6);

        number.setText(item.getOrder_no());
        state.setText(item.getStatus());
        date.setText(item.getDate_added());
        // Amounts get a yuan sign prefix and are otherwise shown as the entity returns them.
        price.setText("¥" + item.getOrder_total());
        freight.setText("¥" + item.getDeliver_fee());
        address.setText(item.getAddress());
        return convertView;
    }

}
