/*
 * Gives order-screen helpers shared access to the OrderActivity, its LayoutInflater, a
 * ViewSizeHelper, and the screen width and height, which are read once from DisplayUtil when the
 * helper is built.
 */
package com.uc56.android.act.order.helper;

import android.view.LayoutInflater;
import android.view.View;

import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.equipment.DisplayUtil;
import com.uc56.android.act.order.OrderActivity;

class BaseHelper {

    public BaseHelper(OrderActivity orderActivity) {
        this.orderActivity = orderActivity;
        this.inflater = this.orderActivity.getLayoutInflater();
        screenWidth = DisplayUtil.getInstance(orderActivity).getWidth();
        screenHeight = DisplayUtil.getInstance(orderActivity).getHeight();
        viewSizeHelper = ViewSizeHelper.getInstance(orderActivity);
    }

    protected int screenWidth;
    protected int screenHeight;

    protected OrderActivity orderActivity;
    protected LayoutInflater inflater;

    /**
     * Searches the activity's own view tree rather than one held by the helper, so every id must
     * belong to the activity's layout.
     */
    protected View findViewById ( int id ) {
        return this.orderActivity.findViewById(id);
    }

    protected ViewSizeHelper viewSizeHelper;

}
