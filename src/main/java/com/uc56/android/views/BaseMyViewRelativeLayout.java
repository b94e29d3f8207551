package com.uc56.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * Base of the app's RelativeLayout views: keeps the context, an inflater and the XML attributes.
 */
public class BaseMyViewRelativeLayout extends RelativeLayout {

	protected Context context;

	protected LayoutInflater inflater;

	private AttributeSet attrs;

	public BaseMyViewRelativeLayout(Context context) {
		super(context);
		init(context, null);
	}

	public BaseMyViewRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public BaseMyViewRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.attrs = attrs;
	}

	/**
	 * Value of the XML attribute with this name, whatever its namespace; a string resource
	 * reference gives the string. Null when the attribute is not set.
	 */
	protected String getAttributeValue(String name) {
		if (attrs == null) {
			return null;
		}
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			if (name.equals(attrs.getAttributeName(i))) {
				int resId = attrs.getAttributeResourceValue(i, 0);
				return resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i);
			}
		}
		return null;
	}

}
