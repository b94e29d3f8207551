/*
 * Opens OrderActivity for a result, passing the order id under the "orderId" extra.
 */
package com.uc56.android.act.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uc56.android.act.entry.BaseActivityEntry;

public class OrderDetailActivityEntry extends BaseActivityEntry {


    public static void toOrderDetailActivity(Context context,String orderId) {
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        // The context is cast to Activity, so callers must pass an Activity.
        toActivityForResult((Activity)context, OrderActivity.class, intent,1, 2);
    }
}
