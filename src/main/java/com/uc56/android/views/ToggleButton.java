/*
 * Custom View drawing a two-state switch where toggleOn alone decides what onDraw paints, and each
 * state change calls invalidate to redraw. A click, wired up in init by all three constructors,
 * flips the state through toggle, the one path that notifies the OnToggleChanged listener;
 * setToggleOn and setToggleOff change the state without notifying. onMeasure asks for 50 by 30 dp
 * unless the parent's spec decides otherwise.
 */
package com.uc56.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Switch drawn as a rounded track with a round spot. setToggleOn and setToggleOff only change the
 * state; a tap flips it and reports the new state to OnToggleChanged.
 */
public class ToggleButton extends View {

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	private static final int ON_COLOR = Color.parseColor("#4EBB7F");
	private static final int OFF_COLOR = Color.parseColor("#FFFFFF");
	private static final int OFF_BORDER_COLOR = Color.parseColor("#DADBDA");
	private static final int SPOT_COLOR = Color.parseColor("#FFFFFF");

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF rect = new RectF();

	private boolean toggleOn = false;

	private OnToggleChanged onToggleChanged;

	public ToggleButton(Context context) {
		super(context);
		init();
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	/**
	 * The listener receives the already flipped value; with no listener set the flip still
	 * happens.
	 */
	private void toggle() {
		toggleOn = !toggleOn;
		invalidate();
		if (onToggleChanged != null) {
			onToggleChanged.onToggle(toggleOn);
		}
	}

	public void setToggleOn() {
		toggleOn = true;
		invalidate();
	}

	public void setToggleOff() {
		toggleOn = false;
		invalidate();
	}

	public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
		this.onToggleChanged = onToggleChanged;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize keeps the 50x30 dp default when unconstrained, caps it under AT_MOST and
		// takes the parent's size under EXACTLY; at density 2 the default is 100x60 px.
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		float radius = height / 2f;
		// Border is a fifteenth of the height but at least 1 px: a 60 px tall switch gets radius
		// 30 and a 4 px border.
		float border = Math.max(1f, height / 15f);
		rect.set(0, 0, width, height);
		paint.setStyle(Paint.Style.FILL);
		// When on, the whole track is the on colour; when off, it is filled with the border colour
		// and a smaller white track drawn inside, leaving a ring of border colour.
		paint.setColor(toggleOn ? ON_COLOR : OFF_BORDER_COLOR);
		canvas.drawRoundRect(rect, radius, radius, paint);
		if (!toggleOn) {
			rect.set(border, border, width - border, height - border);
			paint.setColor(OFF_COLOR);
			canvas.drawRoundRect(rect, radius - border, radius - border, paint);
		}
		// The spot sits at one end: its centre is one radius from the right edge when on and from
		// the left edge when off, and its own radius is radius minus border.
		float spotX = toggleOn ? width - radius : radius;
		paint.setColor(SPOT_COLOR);
		canvas.drawCircle(spotX, radius, radius - border, paint);
		// When off, the white spot also gets an outline in the border colour, stroked at border
		// width.
		if (!toggleOn) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(border);
			paint.setColor(OFF_BORDER_COLOR);
			canvas.drawCircle(spotX, radius, radius - border, paint);
		}
	}

}
