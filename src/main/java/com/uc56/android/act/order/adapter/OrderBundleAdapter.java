/*
 * Lists orders that can be bundled, each with a checkbox. The selection is kept in two parallel
 * lists, order ids and row positions, which the owner reads through the getters or resets with
 * setCheckIdAll. Tapping a row reads the cached user status. Status "1" opens OrderActivity for
 * that order with request code 100, and other known statuses show a dialog built by initDialog.
 * The dialogs share one listener that dismisses the current dialog; for the confirm button it then
 * starts the screen chosen by the type field, which is set just before each dialog is built.
 */
package com.uc56.android.act.order.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.StringUtil;
import com.uc56.android.act.account.RechargeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.mine.AuthenticaActivity;
import com.uc56.android.act.order.OrderActivity;
import com.uc56.android.util.DialogUtil;
import com.uc56.android.util.PriceFormat;
import com.uc56.android.util.ReleaseTimeUtil;
import com.uc56.android.util.ViewHolder;
import com.uc56.core.API.courier.bean.OrderGroup;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 一键捆绑listview适配器
 */
public class OrderBundleAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OrderGroup.OrdersEntity> data;
    /**
     * Chosen before each initDialog: 1 makes the confirm button open AuthenticaActivity, 3 opens
     * RechargeActivity, and 0 only dismisses.
     */
    private int type;
    /**
     * Holds only the most recently built dialog, which is the one the shared listener dismisses.
     */
    private Dialog dialog;
    /**
     * The "0.00" pattern always shows two decimals, so 1.5 becomes "1.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Checkbox state is rebuilt from this list on every bind, so a selection survives row
     * recycling.
     */
    private ArrayList<String> checkIds = new ArrayList<>();
    private ArrayList<Integer> checkPosition = new ArrayList<>();          //记录选择checkbox的位置

    public OrderBundleAdapter(Context context, ArrayList<OrderGroup.OrdersEntity> data) {
        this.context = context;
        this.data = data;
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
        OrderGroup.OrdersEntity item = data.get(position);

        if (convertView == null) {
            // Recycled rows are reused as they are, so loadingData must rebind every field and
            // both listeners.
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_homepage, null);
        }
        loadingData(convertView, item, position);


        return convertView;
    }

    /**
     * 为item注入数据
     *
     * @param convertView
     * @param item
     * @param position
     */
    private void loadingData(final View convertView, OrderGroup.OrdersEntity item, int position) {
        View layout = ViewHolder.get(convertView, R.id.layout1);
        // The row index travels in the tag and is read back on click to find the order.
        layout.setTag(position);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                String state = CacheManager.UserInfo.get().getStatus();
                // Only statuses "0" to "5" do anything, and any other leaves the click without
                // effect. "0" shows a dialog with a cancel button whose confirm leads to
                // authentication, while "2" to "5" show dialogs that only dismiss.
                if ("0".equals(state)) {
                    type = 1;
                    initDialog("您还未进行快递员认证，马上去认证？", true);
                } else if ("1".equals(state)) {
                    // The context must be an Activity for the cast below; the result comes back to
                    // that activity's onActivityResult with request code 100.
                    Intent intent = new Intent(context, OrderActivity.class);
                    intent.putExtra("orderId", data.get(position).getOrder_id());
                    intent.putExtra("bundle", "bundle");
                    ((Activity) context).startActivityForResult(intent, 100);
                } else if ("2".equals(state)) {
                    type = 0;
                    initDialog("极客审核中，请耐心等待！", false);
                } else if ("3".equals(state) || "4".equals(state)) {
                    type = 0;
                    initDialog("此用户审核未通过或已注销！", false);
                } else if ("5".equals(state)) {
                    type = 0;
                    initDialog("此用户已被封停", false);
                }
            }
        });

        TextView productNameTV = (TextView) ViewHolder.get(convertView, R.id.textview1);
        TextView orderTimeTV = (TextView) ViewHolder.get(convertView, R.id.textview2);
        TextView priceTV = (TextView) ViewHolder.get(convertView, R.id.textview3);
        TextView deliveryAddress1TV = (TextView) ViewHolder.get(convertView, R.id.textview4);
        TextView deliveryAddress2TV = (TextView) ViewHolder.get(convertView, R.id.textview5);
        TextView deliverDistanceTV = (TextView) ViewHolder.get(convertView, R.id.textview9);
        TextView pickupDistanceTV = (TextView) ViewHolder.get(convertView, R.id.textview8);
        TextView releaseTV = (TextView) ViewHolder.get(convertView, R.id.textview12);

        CheckBox checkBox = (CheckBox) ViewHolder.get(convertView, R.id.checkbox1);
        checkBox.setVisibility(View.VISIBLE);
        // The tag carries this row's position and id, so the listener reads the values bound most
        // recently rather than capturing them.
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("orderId", item.getOrder_id());
        checkBox.setTag(bundle);

        // The recycled row's listener is removed first, so showing this row's state changes no selection.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checkIds.contains(item.getOrder_id()));

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Bundle bundle = (Bundle) buttonView.getTag();
                if (isChecked) {
                    // Checking appends to both lists; because the listener is cleared before
                    // setChecked, rebinding never adds the same id again.
                    checkIds.add(bundle.getString("orderId"));
                    checkPosition.add(bundle.getInt("position"));
                } else {
                    // remove(Object) drops the first matching id, and the loop drops the position
                    // entries equal to this row's index using remove(int).
                    checkIds.remove(bundle.getString("orderId"));
                    for (int i = 0; i < checkPosition.size(); i++) {
                        if (bundle.getInt("position") == checkPosition.get(i))
                            checkPosition.remove(i);
                    }
                }
            }
        });

        // Third-party orders show the pickup address name; all others read the store name.
        if ("第三方".equals(item.getOrder_source())) {
            productNameTV.setText(item.getPickup_address().getName());
        } else {
            productNameTV.setText(item.getStore().getName());
        }
        // Cuts everything up to and including the first "-": "YYYY-MM-DD hh:mm" becomes "MM-DD
        // hh:mm". With no "-", indexOf gives -1, the start becomes 0 and the whole string stays.
        String date = item.getPlaced_date().substring(item.getPlaced_date().indexOf("-") + 1, item.getPlaced_date().length());
        String release = ReleaseTimeUtil.getReleaseTime(item.getPlaced_date());
        releaseTV.setText(release);
        orderTimeTV.setText(date);
        // 花费
        priceTV.setText(PriceFormat.format(item.getOrder_total()));
        // 送货地址
        // 取货地址
        OrderGroup.OrdersEntity.Address shippingAddress = item.getShipping_address();
        OrderGroup.OrdersEntity.Address pickupAddress = item.getPickup_address();
        // A null address leaves whatever text the recycled row already held.
        if (pickupAddress != null) {
            deliveryAddress1TV.setText(pickupAddress.getAddress());
        }
        if (shippingAddress != null) {
            deliveryAddress2TV.setText(shippingAddress.getAddress());
        }
        // 送货到买家的距离
        if (!StringUtil.isEmptyOrNull(item.getDelivery_distance())) {
            deliverDistanceTV.setText(decimalFormat.format(Float.parseFloat(item.getDelivery_distance())) + "km");
        }
        // 取货到门店的距离
        if (!StringUtil.isEmptyOrNull(item.getPickup_distance())) {
            pickupDistanceTV.setText(decimalFormat.format(Float.parseFloat(item.getPickup_distance())) + "km");
        }
    }

    /**
     * Returns the adapter's own list, so the caller sees later changes to the selection.
     */
    public ArrayList<String> getCheckIds() {
        return checkIds;
    }

    public ArrayList<Integer> getCheckPosition() {
        return checkPosition;
    }

    /**
     * The loop condition fails at once when isCheckAll is false, so false only clears. True fills
     * every id and the indices 0 to n-1, then the rebind redraws every checkbox from checkIds.
     */
    public void setCheckIdAll(boolean isCheckAll) {
        checkIds.clear();
        checkPosition.clear();
        for (int i = 0; isCheckAll && i < data.size(); i++) {
            checkIds.add(data.get(i).getOrder_id());
            checkPosition.add(i);
        }
        notifyDataSetChanged();
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // btn1 dismisses and then acts on type; btn2 only dismisses.
            switch (v.getId()) {
                case R.id.btn1:
                    dialog.dismiss();
                    switch (type) {
                        case 1:
                            context.startActivity(new Intent(context, AuthenticaActivity.class));
                            break;
                        case 3:
                            context.startActivity(new Intent(context, RechargeActivity.class));
                            break;
                    }
                    break;
                case R.id.btn2:
                    dialog.dismiss();
                    break;
            }
        }
    };

    private void initDialog(String content, boolean showCancel) {
        // Replaces the stored dialog, so the listener always acts on the latest one.
        dialog = DialogUtil.build(context).showCustomizeDialog(content, showCancel, listener);
    }
}
