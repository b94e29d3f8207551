// Stand-in for the GridPasswordView library: a 6-digit numeric password field drawn as six cells with a dot for each digit typed.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class GridPasswordView extends EditText {
	private static final int LENGTH = 6;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		setCursorVisible(false);
		setBackgroundColor(Color.WHITE);
		linePaint.setColor(Color.GRAY);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2);
		dotPaint.setColor(Color.BLACK);
	}

	public String getPassWord() {
		return getText().toString();
	}

	/** Square cells, 44dp each unless the layout gives the width; the height follows the width unless the layout fixes it. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = resolveSize((int) (LENGTH * 44 * getResources().getDisplayMetrics().density), widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(width / LENGTH, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getWidth() / (float) LENGTH;
		float height = getHeight();
		canvas.drawRect(1, 1, getWidth() - 1, height - 1, linePaint);
		for (int i = 1; i < LENGTH; i++) {
			canvas.drawLine(cell * i, 0, cell * i, height, linePaint);
		}
		for (int i = 0; i < length(); i++) {
			canvas.drawCircle(cell * i + cell / 2, height / 2, Math.min(cell, height) / 8, dotPaint);
		}
	}
}
