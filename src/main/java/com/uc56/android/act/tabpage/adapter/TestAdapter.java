/*
 * List adapter that shows each Product's id in the text1 label of the platform's
 * activity_list_item layout. It writes through a holder obtained from the base adapter's
 * getViewHolder.
 */
package com.uc56.android.act.tabpage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalviren.androidutils.commons.adapter.BaseArrayAdapter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;
import com.uc56.core.API.courier.bean.Product;

import java.util.List;

public class TestAdapter extends BaseArrayAdapter<Product> {

	public TestAdapter(Context context, List<Product> data) {
		super(context, android.R.layout.activity_list_item, data);
	}

	@Override
	protected void addItemData(View convertView, Product item, int position) {
		MyViewHolder viewHolder = (MyViewHolder) getViewHolder(convertView, MyViewHolder.class);
		// Only textView1 is written, and the other two holder fields are not used here.
		viewHolder.textView1.setText(item.getProductid());
	}
	
	private class MyViewHolder extends BaseViewHolder {

	    public TextView textView1, textView2, textView3;
		
		public MyViewHolder(View baseView) {
			super(baseView);
			// All three fields are looked up by android.R.id.text1, so they refer to the same
			// label of the row.
			textView1 = (TextView)findViewById(android.R.id.text1);
			textView2 = (TextView)findViewById(android.R.id.text1);
			textView3 = (TextView)findViewById(android.R.id.text1);
		}

    }

}
