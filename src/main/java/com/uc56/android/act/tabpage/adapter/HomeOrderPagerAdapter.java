/*
 * Pager adapter that shows one order's details on four identical pages, or on no pages when the
 * order is null. The constructor inflates listitem_homepage for each page. It fills the page with
 * a name chosen by order source, the placed date and the age since placing, the total, the pickup
 * and shipping addresses, and the formatted distances. Paging itself creates nothing and only
 * attaches or detaches the prebuilt views.
 */
package com.uc56.android.act.tabpage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.StringUtil;
import com.uc56.android.util.PriceFormat;
import com.uc56.android.util.ReleaseTimeUtil;
import com.uc56.core.API.courier.bean.Address;
import com.uc56.core.API.courier.bean.Order;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeOrderPagerAdapter extends PagerAdapter {
	private List<View> views=new ArrayList<View >();
	/**
	 * Two fixed decimals, so a distance string "3.5" shows as "3.50km".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("0.00");
	private Order item;

	public HomeOrderPagerAdapter(Context context, Order item){
		super();
		this.item = item;
		int i = 0;
		// All four views (none without an order) are inflated and filled here and kept in views.
		// instantiateItem and destroyItem add and remove these same views by position.
		for(i = 0; i < getCount(); i++){
			View view = LayoutInflater.from(context).inflate(R.layout.listitem_homepage, null);
			TextView productNameTV = (TextView)view.findViewById(R.id.textview1);
			TextView orderTimeTV = (TextView)view.findViewById(R.id.textview2);
			TextView priceTV = (TextView)view.findViewById(R.id.textview3);
			TextView deliveryAddress1TV = (TextView)view.findViewById(R.id.textview4);
			TextView deliveryAddress2TV = (TextView)view.findViewById(R.id.textview5);
			TextView pickupDistanceTV = (TextView)view.findViewById(R.id.textview6);
			TextView deliverDistanceTV = (TextView)view.findViewById(R.id.textview9);
			TextView releaseTV = (TextView)view.findViewById(R.id.textview8);
			TextView view1 = (TextView)view.findViewById(R.id.textview12);
			
			//添加product数据
			if("第三方".equals(item.getOrder_source())) {
				// For this source the name comes from the pickup address. A missing address leaves
				// the label empty, because setText(null) shows nothing.
				productNameTV.setText(item.getPickup_address() != null ? item.getPickup_address().getName() : null);
			} else {
				// Every other source needs a non-null store here.
				productNameTV.setText(item.getStore().getName());
			}
			// Keeps everything after the first hyphen, so text shaped like yyyy-MM-dd HH:mm
			// becomes MM-dd HH:mm. Text without a hyphen stays whole, because indexOf returns -1
			// and the substring starts at 0.
			String date = item.getPlaced_date().substring(item.getPlaced_date().indexOf("-") + 1, item.getPlaced_date().length());
			// The age label is derived from the full placed-date string, not the shortened one.
			String release = ReleaseTimeUtil.getReleaseTime(item.getPlaced_date());
			releaseTV.setText(release);
			orderTimeTV.setText(date);
			priceTV.setText(PriceFormat.format(item.getOrder_total()));
			Address shippingAddress = item.getShipping_address();
			Address pickupAddress = item.getPickup_address();
			// A missing address leaves that label's layout text in place.
			if(pickupAddress != null){
				//取货点地址
				deliveryAddress1TV.setText(pickupAddress.toString());
			}
			if(shippingAddress != null){
				//配送点
				deliveryAddress2TV.setText(shippingAddress.toString());
			}
			// Distances arrive as strings and are parsed only when non-empty. Non-numeric text
			// would make Float.parseFloat throw NumberFormatException out of the constructor.
			if(!StringUtil.isEmptyOrNull(item.getDelivery_distance())){
				deliverDistanceTV.setText(decimalFormat.format(Float.parseFloat(item.getDelivery_distance())) + "km");
			}
			if(!StringUtil.isEmptyOrNull(item.getPickup_distance())){
				pickupDistanceTV.setText(decimalFormat.format(Float.parseFloat(item.getPickup_distance())) + "km");
			}
			views.add(view);
		}
	}
	@Override
	public int getCount() {
		// Four pages when there is an order and zero when item is null, which also makes the
		// constructor's loop do nothing.
		return item != null ? 4 : 0;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check is enough.
		return view == object;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is removed from the container but stays in views, so the same position can be
		// re-added later.
		View view =views.get(position);
		container.removeView(view);
		
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view =views.get(position);
		container.addView(view);
		return view;
	}

}
