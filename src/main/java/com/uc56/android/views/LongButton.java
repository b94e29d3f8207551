/*
 * A full-width green button built from an inflated layout with a single label. When created from
 * XML, the label is taken from the "text" attribute; otherwise it starts empty until setText is
 * called.
 */
package com.uc56.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.android.R;

public class LongButton extends BaseMyViewRelativeLayout {

	private View contentView;
	
	private TextView textview;
	
	private String text;
	
	private OnClickListener onClickListener;
	
	public LongButton(Context context) {
		super(context);
		init();
	}

	public LongButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		// Only the attribute-aware constructors read "text"; a LongButton built in code has no
		// label until setText.
		text = this.getAttributeValue("text");
		textview.setText(text);
	}

	public LongButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		text = this.getAttributeValue("text");
		textview.setText(text);
	}
	
	private void init() {
		contentView = inflate(context, R.layout.view_footer_long_button, this);
		// The green drawable goes on the inflated child, and both the child and this container are
		// made clickable.
		contentView.setBackgroundResource(R.drawable.xmlbtn_long_button_green);
		textview = (TextView) findViewById(R.id.textview1);
		this.setClickable(true);
		contentView.setClickable(true);
	}
	
	public void setText(String text) {
		// A null text is shown as an empty label, not as "null".
		textview.setText( text==null?"":text );
	}

}
