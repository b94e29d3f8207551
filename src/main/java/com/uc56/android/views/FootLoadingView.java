/*
 * A footer view that inflates the list-footer loading layout into itself, whichever constructor is
 * used.
 */
package com.uc56.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalvebex.android.R;

public class FootLoadingView extends BaseMyViewLinearLayout {

	private View contentView;
	
	public FootLoadingView(Context context) {
		super(context);
		init(context);
	}

	public FootLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FootLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		contentView = inflate(context, R.layout.view_footer_listitem, this);
	}

}
