// Stand-in for the maker's framework library: sets a view's size and margins in its LayoutParams (px).
package com.jalviren.androidutils.ViewUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewSizeHelper {

	private static final ViewSizeHelper instance = new ViewSizeHelper();

	public static ViewSizeHelper getInstance(Context context) {
		return instance;
	}

	public void setWidth(View view, int width) {
		ViewGroup.MarginLayoutParams params = params(view);
		params.width = width;
		view.setLayoutParams(params);
	}

	/** Sets the width, and the height in the ratio ratioWidth : ratioHeight (1, 1 gives a square). */
	public void setWidth(View view, int width, int ratioWidth, int ratioHeight) {
		setSize(view, width, width * ratioHeight / ratioWidth);
	}

	public void setHeight(View view, int height) {
		ViewGroup.MarginLayoutParams params = params(view);
		params.height = height;
		view.setLayoutParams(params);
	}

	/** Sizes are cut to whole pixels. */
	public void setSize(View view, double width, double height) {
		ViewGroup.MarginLayoutParams params = params(view);
		params.width = (int) width;
		params.height = (int) height;
		view.setLayoutParams(params);
	}

	public void margin(View view, int left, int top, int right, int bottom) {
		ViewGroup.MarginLayoutParams params = params(view);
		params.setMargins(left, top, right, bottom);
		view.setLayoutParams(params);
	}

	public void marginLeft(View view, int left) {
		ViewGroup.MarginLayoutParams params = params(view);
		params.leftMargin = left;
		view.setLayoutParams(params);
	}

	public void marginRight(View view, int right) {
		ViewGroup.MarginLayoutParams params = params(view);
		params.rightMargin = right;
		view.setLayoutParams(params);
	}

	/** The view's own params when they carry margins (those of LinearLayout, RelativeLayout, ...), else a copy that does. */
	private static ViewGroup.MarginLayoutParams params(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params instanceof ViewGroup.MarginLayoutParams) {
			return (ViewGroup.MarginLayoutParams) params;
		}
		if (params == null) {
			return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return new ViewGroup.MarginLayoutParams(params);
	}
}
