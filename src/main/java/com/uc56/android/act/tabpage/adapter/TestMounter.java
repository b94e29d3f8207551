/*
 * Mounter for Product rows in the platform's activity_list_item layout. addItemData builds a new
 * holder on each call and writes the product id into the text1 label.
 */
package com.uc56.android.act.tabpage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalviren.androidutils.commons.adapter.BaseMounter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;
import com.uc56.core.API.courier.bean.Product;

import java.util.List;

public class TestMounter extends BaseMounter<Product> {

	public TestMounter(Context mContext, List<Product> data) {
		super(mContext, android.R.layout.activity_list_item, data);
	}

	@Override
	protected void addItemData(View view, Product item, int position) {
		// A new holder per call repeats its three findViewById lookups each time a row is mounted.
		MyViewHolder holder = new MyViewHolder(view);
		holder.textView1.setText(item.getProductid());
		// These calls set the same label to the same value, so the result matches a single call.
		holder.textView1.setText(item.getProductid());
		holder.textView1.setText(item.getProductid());
	}
	
	private class MyViewHolder extends BaseViewHolder {

	    public TextView textView1, textView2, textView3;
		
		public MyViewHolder(View baseView) {
			super(baseView);
			// All three fields resolve to the one text1 view of the row.
			textView1 = (TextView)findViewById(android.R.id.text1);
			textView2 = (TextView)findViewById(android.R.id.text1);
			textView3 = (TextView)findViewById(android.R.id.text1);
		}

    }

}
