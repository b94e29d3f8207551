// Stand-in for the maker's framework library: a list adapter over the caller's own List, one inflated row per item.
package com.jalviren.androidutils.commons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseArrayAdapter<T> extends ArrayAdapter<T> {

	protected Context mContext;
	/** Screen width in px, already set when a subclass's field initialisers run. */
	protected int screenWidth;
	private final int layoutRes;
	/** Rows are reused, so each keeps its holder (not in its tag, which the app may use). */
	private final Map<View, BaseViewHolder> holders = new HashMap<View, BaseViewHolder>();

	/** The adapter keeps this very list: changes made to it show after notifyDataSetChanged. */
	public BaseArrayAdapter(Context context, int layoutRes, List<T> data) {
		this(context, layoutRes, data, true);
	}

	/** notifyOnChange: whether the adapter's own add, insert, remove and clear refresh the list at once. */
	public BaseArrayAdapter(Context context, int layoutRes, List<T> data, boolean notifyOnChange) {
		super(context, layoutRes, data);
		this.mContext = context;
		this.layoutRes = layoutRes;
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		setNotifyOnChange(notifyOnChange);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
		}
		addItemData(convertView, getItem(position), position);
		return convertView;
	}

	protected abstract void addItemData(View convertView, T item, int position);

	/**
	 * The holder kept for this row, made on the row's first use. A holder that is an inner
	 * (non-static) class of the adapter is made with this adapter as its outer instance.
	 */
	protected BaseViewHolder getViewHolder(View convertView, Class<? extends BaseViewHolder> holderClass) {
		BaseViewHolder kept = holders.get(convertView);
		if (holderClass.isInstance(kept)) {
			return kept;
		}
		try {
			BaseViewHolder holder;
			if (holderClass.getEnclosingClass() != null && !Modifier.isStatic(holderClass.getModifiers())) {
				Constructor<? extends BaseViewHolder> constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
				constructor.setAccessible(true);
				holder = constructor.newInstance(this, convertView);
			} else {
				Constructor<? extends BaseViewHolder> constructor = holderClass.getDeclaredConstructor(View.class);
				constructor.setAccessible(true);
				holder = constructor.newInstance(convertView);
			}
			holders.put(convertView, holder);
			return holder;
		} catch (Exception e) {
			throw new IllegalStateException("cannot make " + holderClass.getName(), e);
		}
	}
}
