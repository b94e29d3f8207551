/*
 * Binds a list of Billing entries to rows that show title, amount and date, and toggles two views
 * by row position. The list is the caller's own instance, so callers change it and then call
 * notifyDataSetChanged. That method also sets the list view's height to a fixed per-row height
 * times the entry count, plus side margins, so the list takes up exactly the space of its rows.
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

public class BillingAdapter extends BaseAdapter {

    private List<Billing> data;

    private Context context;

    private XListView listView;

    /**
     * Keeps the given list and list view without copying them; the list view is resized on every
     * notifyDataSetChanged.
     */
    public BillingAdapter(Context context, List<Billing> data, XListView listView) {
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
        // The position serves as the id, so ids shift whenever entries are inserted before a row.
        return data != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent, so the inflater does not apply the layout params of the
            // row's root element.
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_bill, null);
        }

        // The first row hides view1 and the last row hides view3; a recycled row shows both again
        // first. With a single row only view1 is hidden, because the check uses else-if.
        ViewHolder.get(convertView, R.id.view1).setVisibility(View.VISIBLE);
        ViewHolder.get(convertView, R.id.view3).setVisibility(View.VISIBLE);
        if (position == 0) {
            View view = ViewHolder.get(convertView, R.id.view1);
            view.setVisibility(View.INVISIBLE);
        } else if (position == data.size() - 1) {
            View view = ViewHolder.get(convertView, R.id.view3);
            view.setVisibility(View.INVISIBLE);
        }

        // The ListView asks only for positions below getCount, so data is non-null here.
        Billing item = data.get(position);
        TextView content = ViewHolder.get(convertView, R.id.textview1);
        TextView price = ViewHolder.get(convertView, R.id.textview2);
        TextView date = ViewHolder.get(convertView, R.id.textview3);

        content.setText(item.getTitle());
        price.setText(item.getAmount());
        date.setText(item.getDate());

        return convertView;

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Example: if dp2px(context, 45) returns 90, four entries give a list 360 pixels tall; an
        // empty list gets height 0.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 45)
                * data.size());
        linearParams.rightMargin = DensityUtils.dp2px(context, 10);
        linearParams.leftMargin = DensityUtils.dp2px(context, 10);
        // Replaces the list view's layout params entirely, so any params set elsewhere, such as a
        // weight, are lost.
        listView.setLayoutParams(linearParams);
    }

}
