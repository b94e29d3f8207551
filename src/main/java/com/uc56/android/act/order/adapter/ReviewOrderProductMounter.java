/*
 * Binds customer OrderProduct items into the same listitem_rewards_item row layout as the courier
 * variant, but passes the price through PriceFormat instead of a fixed prefix. Each bind creates a
 * ViewHolder, loads the image at 30% of the screen width, and sets the name, price and quantity.
 * It then applies the edit flag fixed at construction and hands the product id to
 * addQtyChangeListener. Quantity bounds can be set after construction; they start at 0 and -1.
 */
package com.uc56.android.act.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.commons.adapter.BaseMounter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;
import com.jalviren.androidutils.views.AsyncImageView;
import com.uc56.android.util.PriceFormat;
import com.uc56.core.API.customer.bean.OrderProduct;

import java.util.ArrayList;

public class ReviewOrderProductMounter extends BaseMounter<OrderProduct> {

	private int imageWidth;
	private boolean allowEditQty;
	private int minQty = 0;
	private int maxQty = -1;

	public ReviewOrderProductMounter(Context mContext, ArrayList<OrderProduct> data, boolean allowEditQty) {
		super(mContext, R.layout.listitem_rewards_item, data);
		this.allowEditQty = allowEditQty;
		this.imageWidth = (int) (screenWidth * 0.3);
	}

	@Override
	protected void addItemData(View convertView, OrderProduct item, int position) {
		ViewHolder holder = new ViewHolder(convertView);
		// Same sizing as the courier variant: on a 720-pixel screen the URL ends in "/216" and 216
		// is the load size.
		holder.itemIV.loadUrl(item.getImage() + "/" + imageWidth, imageWidth);
		holder.itemNameTV.setText(item.getName());
		holder.priceTV.setText(PriceFormat.format(item.getPrice()));
		// Concatenation turns the quantity into a String, so the text overload of setText is used.
		holder.qtyTV.setText("" + item.getQty());
		holder.allowEditQty(allowEditQty);
		holder.addQtyChangeListener(item.getProduct_id());
	}

	private class ViewHolder extends BaseViewHolder {
		public AsyncImageView itemIV;
		public TextView itemNameTV;
		public TextView storeAddrTV;
		public TextView priceTV;
		public TextView qtyTV;
		public View qtyAddView;
		public View qtySubView;
		public View editableQtyView;
		public View editdisableQtyView;

		/**
		 * Looks up every view for each new holder; since addItemData builds a holder per bind,
		 * this runs on each bind.
		 */
		public ViewHolder(View baseView) {
			super(baseView);
			this.itemIV = (AsyncImageView) findViewById(R.id.imageview1);
			this.itemNameTV = (TextView) findViewById(R.id.textview1);
			this.storeAddrTV = (TextView) findViewById(R.id.textview3);
			this.priceTV = (TextView) findViewById(R.id.textview4);
			this.qtyTV = (TextView) findViewById(R.id.textview5);
			this.qtyAddView = findViewById(R.id.view2);
			qtyAddView.setClickable(true);

			this.qtySubView = findViewById(R.id.view1);
			qtySubView.setClickable(true);

			this.editableQtyView = findViewById(R.id.layout1);
			this.editdisableQtyView = findViewById(R.id.layout2);
		}

		public void addQtyChangeListener(final String id) {
		}

		/**
		 * Shows exactly one of the editable and read-only quantity blocks; GONE also removes the
		 * hidden one from layout.
		 */
		public void allowEditQty(boolean allowEditQty) {
			if (allowEditQty) {
				editableQtyView.setVisibility(View.VISIBLE);
				editdisableQtyView.setVisibility(View.GONE);
			} else {
				editableQtyView.setVisibility(View.GONE);
				editdisableQtyView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setMinQty(int minQty) {
		this.minQty = minQty;
	}

	public void setMaxQty(int maxQty) {
		this.maxQty = maxQty;
	}

}
