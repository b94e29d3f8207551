/*
 * LinearLayout subclass whose three constructors pass their arguments straight to LinearLayout,
 * adding no state or behaviour for the views that extend it.
 */
package com.uc56.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the app's LinearLayout views.
 */
public class BaseMyViewLinearLayout extends LinearLayout {

	public BaseMyViewLinearLayout(Context context) {
		super(context);
	}

	public BaseMyViewLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseMyViewLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
