/*
 * Click handler that moves an integer count shown in a TextView up or down by one. The button type
 * picks the direction, and getCount reads the current text, treating anything unparsable as 1.
 */
package com.uc56.android.act.order.listener;

import android.view.View;
import android.widget.TextView;

public class ProductCountBTNOnClick implements View.OnClickListener {
	
	private View clickView;
	private TextView countTV;
	private CountBTNType countBTNType;
	
	public ProductCountBTNOnClick(View clickView, TextView countTV, CountBTNType countBTNType) {
		this.clickView = clickView;
		this.countTV = countTV;
		this.countBTNType = countBTNType;
	}

	@Override
	public void onClick(View v) {
		int count = 0;
		if(CountBTNType.ADD.equals(countBTNType)) {
			count = getCount() + 1;
		} else if(CountBTNType.SUB.equals(countBTNType)) {
			// Decrementing stops at 1. With text "1" nothing is written, while "2" becomes "1".
			if(getCount() == 1) {
				return;
			}
			count = getCount() - 1;
		}
		countTV.setText(count + "");
	}
	
	public int getCount() {
		String txt = countTV.getText().toString().trim();
		// Empty or non-numeric text counts as 1, so ADD on a blank label shows "2".
		int i = 1;
		try {
			i = Integer.parseInt(txt);
		} catch (Exception e) {
		}
		return i;
	}
	
	public enum CountBTNType {
		ADD, SUB
	}

}
