// Stand-in for the maker's framework library: inflates one row per item and adds the rows to a layout.
package com.jalviren.androidutils.commons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMounter<T> {

	private final Context context;
	/** Screen width in px, set before the subclass's constructor body runs. */
	protected int screenWidth;
	private final int layoutRes;
	private final List<T> data;

	public BaseMounter(Context context, int layoutRes, List<T> data) {
		this.context = context;
		this.layoutRes = layoutRes;
		this.data = data;
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	protected abstract void addItemData(View view, T item, int position);

	/** Adds one bound row per item, in order, to the layout and returns the rows. */
	public List<View> getViews(ViewGroup layout) {
		List<View> views = new ArrayList<View>();
		for (int position = 0; position < data.size(); position++) {
			View view = LayoutInflater.from(context).inflate(layoutRes, layout, false);
			addItemData(view, data.get(position), position);
			layout.addView(view);
			views.add(view);
		}
		return views;
	}
}
