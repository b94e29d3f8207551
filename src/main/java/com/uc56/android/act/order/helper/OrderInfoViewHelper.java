/*
 * Sizes the order info panel's three location icons and its distance line in proportion to screen
 * width, using a design 640 units wide. execute must run once the content view holds these
 * children, because it looks them up at that point. It also reads the activity's static
 * screenWidth and viewSizeHelper.
 */
package com.uc56.android.act.order.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvebex.android.R;
import com.uc56.android.act.order.OrderActivity;

public class OrderInfoViewHelper {

	private OrderActivity orderActivity;
	private LinearLayout orderInfoContentView;

	private ImageView iconLocation1;
	private ImageView iconLocation2;
	private ImageView iconLocation3;

	public OrderInfoViewHelper(OrderActivity orderActivity, LinearLayout orderInfoContentView) {
		this.orderActivity = orderActivity;
		this.orderInfoContentView = orderInfoContentView;
	}

	public void execute() {
		iconLocation1 = (ImageView) orderInfoContentView.findViewById(R.id.imageview1);
		iconLocation2 = (ImageView) orderInfoContentView.findViewById(R.id.imageview2);
		iconLocation3 = (ImageView) orderInfoContentView.findViewById(R.id.imageview3);
		// On a 720-pixel screen the icon width is 48 and the height is 48*58/44 = 63, with integer
		// division truncating both.
		int width = OrderActivity.screenWidth * 43 / 640;
		OrderActivity.viewSizeHelper.setSize(iconLocation1, width, width * 58 / 44);
		OrderActivity.viewSizeHelper.setSize(iconLocation2, width, width * 58 / 44);
		OrderActivity.viewSizeHelper.setSize(iconLocation3, width, width * 58 / 44);

		this.orderLocationDistanceLineLayout = orderInfoContentView.findViewById(R.id.layout3);
		// Same screen: 720*89/640 truncates to 100 pixels of margin on each side of the line.
		int distanceWidth = OrderActivity.screenWidth * 89 / 640;
		OrderActivity.viewSizeHelper.margin(orderLocationDistanceLineLayout, distanceWidth, 0, distanceWidth, 0);

		int circleBGWidth = orderActivity.getResources().getDimensionPixelSize(R.dimen.order_detail_location_circle);
		// Puts icon 1's centre half a circle width plus the line margin in from the left edge;
		// icon 3 mirrors this on the right.
		int marginLeft = circleBGWidth / 2 + distanceWidth - width / 2;
		OrderActivity.viewSizeHelper.marginLeft(iconLocation1, marginLeft);
		OrderActivity.viewSizeHelper.marginRight(iconLocation3, marginLeft);
	}

	/**
	 * Assigned in execute; it stays null until then.
	 */
	private View orderLocationDistanceLineLayout;

}
