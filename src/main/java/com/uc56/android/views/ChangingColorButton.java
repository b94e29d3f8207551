/*
 * Makes a padded, text-labelled box that toggles between two background drawables when clicked.
 * Clicking an unselected box first deactivates every ChangingColorButton among parentView's direct
 * children, then activates itself, so the click leaves only that box active among those siblings.
 * Clicking the active box deactivates it.
 */
package com.uc56.android.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvebex.android.R;

public class ChangingColorButton extends BaseMyViewRelativeLayout implements View.OnClickListener {

	private ViewGroup parentView;
	private TextView textView;
	private final int ResBgSelected = R.drawable.xmlbg_edittext_light_green_radius;
	private final int ResBgUnselected = R.drawable.xmlbg_gray_border_white_frame;
	private boolean isSelected;

	public ChangingColorButton(Context context, String text, ViewGroup parentView) {
		super(context);
		this.parentView = parentView;
		init(text);
	}

	private void init(String text){
		setBackgroundResource(ResBgUnselected);

		textView = new TextView(context);
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		textView.setTextColor(getResources().getColor(R.color.text_deep_gray));
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		textView.setSingleLine();
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size));
		textView.setText(text);
		addView(textView,layoutParams);

		setPadding();

		setOnClickListener(this);
	}

	/**
	 * Re-applied after every background change, because setting a background drawable can replace
	 * the view's padding with the drawable's own.
	 */
	private void setPadding(){
		setPadding(getResources().getDimensionPixelSize(R.dimen.margin),
				getResources().getDimensionPixelSize(R.dimen.margin),
				getResources().getDimensionPixelSize(R.dimen.margin),
				getResources().getDimensionPixelSize(R.dimen.margin));
	}

	@Override
	public void onClick(View v) {
		if (!isSelected) {
            /* reset color of all the ChangingColorButtons in the parent view */
			for (int j = 0; j < parentView.getChildCount(); j++) {
				// Only direct children of this type are reset. This box is one of them when
				// parentView is its parent, which is why setThisActive runs after the loop.
				if (parentView.getChildAt(j) instanceof ChangingColorButton) {
					((ChangingColorButton) parentView.getChildAt(j)).setThisInactive();
				}
			}
			setThisActive();
		} else {
			setThisInactive();
		}
	}

	public void setThisInactive() {
		isSelected = false;
		setBackgroundResource(ResBgUnselected);
		setPadding();
		invalidate();
	}
	public void setThisActive() {
		isSelected = true;
		setBackgroundResource(ResBgSelected);
		setPadding();
		invalidate();
	}

	@Override
	public boolean isSelected() {
		return isSelected;
	}

	@Override
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getText() {
		return textView.getText().toString();
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public ViewGroup getParentView() {
		return parentView;
	}

	public void setParentView(ViewGroup parentView) {
		this.parentView = parentView;
	}
}
