// Stand-in for the maker's framework library: holds one row view and looks its children up.
package com.jalviren.androidutils.commons.adapter;

import android.view.View;

public class BaseViewHolder {

	private final View baseView;

	public BaseViewHolder(View baseView) {
		this.baseView = baseView;
	}

	public View findViewById(int id) {
		return baseView.findViewById(id);
	}
}
