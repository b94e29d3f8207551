/*
 * Binds courier OrderProduct items into listitem_rewards_item rows through BaseMounter.
 * addItemData wraps each row in a fresh ViewHolder, loads the product image at a width tied to the
 * screen, and fills in the name, the price with a yen prefix and the quantity. It then shows
 * either the editable or the read-only quantity block, using the edit flag fixed at construction
 * for every row alike. The holder wires the add and subtract views to ProductCountBTNOnClick
 * handlers that act on the quantity text view.
 */
package com.uc56.android.act.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.commons.adapter.BaseMounter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;
import com.jalviren.androidutils.views.AsyncImageView;
import com.uc56.android.act.order.listener.ProductCountBTNOnClick;
import com.uc56.core.API.courier.bean.OrderProduct;

import java.util.List;

public class OrderProductMounter extends BaseMounter<OrderProduct> {

	private boolean allowEditQty;
	private int imageWidth;

	public OrderProductMounter(Context mContext, List<OrderProduct> data, boolean allowEditQty) {
		super(mContext, R.layout.listitem_rewards_item, data);
		this.allowEditQty = allowEditQty;
		// 30% of the inherited screenWidth, truncated; a 720-pixel screen gives 216.
		this.imageWidth = (int) (screenWidth * 0.3);
	}

	@Override
	protected void addItemData(View convertView, OrderProduct item, int position) {
		// A new holder per bind looks the views up again and attaches new click listeners, which
		// replace those from the previous bind.
		ViewHolder holder = new ViewHolder(convertView);
		// The width is appended as a path segment, for example image + "/216", and is also passed
		// as the load size.
		holder.itemIV.loadUrl(item.getImage() + "/" + imageWidth, imageWidth);
		holder.itemNameTV.setText(item.getName());
		holder.priceTV.setText("￥ " + item.getPrice());
		// Concatenation turns the quantity into a String, so the text overload of setText is used.
		holder.qtyTV.setText("" + item.getQty());

		// The read-only block shows getQuantity, while the editable block's quantity text comes
		// from getQty.
		holder.editdisableQtyTV.setText(item.getQuantity());

		holder.allowEditQty(allowEditQty);

	}

	private class ViewHolder extends BaseViewHolder {
		public AsyncImageView itemIV;
		public TextView itemNameTV;
		public TextView productDescriptionTV;
		public TextView priceTV;
		public TextView qtyTV;
		public TextView qtyAddView;
		public TextView qtySubView;
		public View editableQtyView;

		public View editdisableQtyView;
		public TextView editdisableQtyTV;

		public ViewHolder(View baseView) {
			super(baseView);
			this.itemIV = (AsyncImageView) findViewById(R.id.imageview1);
			this.itemNameTV = (TextView) findViewById(R.id.textview1);
			this.productDescriptionTV = (TextView) findViewById(R.id.textview3);
			this.priceTV = (TextView) findViewById(R.id.textview4);
			this.qtyTV = (TextView) findViewById(R.id.textview5);
			this.qtyAddView = (TextView) findViewById(R.id.view2);
			qtyAddView.setClickable(true);
			qtyAddView.setOnClickListener(new ProductCountBTNOnClick(qtyAddView, qtyTV,
					ProductCountBTNOnClick.CountBTNType.ADD));
			this.qtySubView = (TextView) findViewById(R.id.view1);
			qtySubView.setClickable(true);
			qtySubView.setOnClickListener(new ProductCountBTNOnClick(qtySubView, qtyTV,
					ProductCountBTNOnClick.CountBTNType.SUB));
			this.editableQtyView = findViewById(R.id.layout1);
			this.editdisableQtyView = findViewById(R.id.layout2);
			this.editdisableQtyTV = (TextView) findViewById(R.id.textview6);
		}

		/**
		 * Exactly one of the two blocks is visible; GONE also frees the hidden block's layout
		 * space.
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

}
