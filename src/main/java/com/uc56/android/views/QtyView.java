/*
 * A badge that shows a count over a background image. setQty hides the badge below 1 and otherwise
 * picks one of three background images and widths by the number's size.
 */
package com.uc56.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;

public class QtyView extends BaseMyViewRelativeLayout {

	private View contentView;

	private ImageView bgIV;
	
	private TextView qtyTV;
	
	private View layout;

	public QtyView(Context context) {
		super(context);
		this.init();
	}

	public QtyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public void init() {
		// Inflating with a null parent drops the root layout params from the XML; addView then
		// attaches the content with default params.
		contentView = inflater.inflate(R.layout.view_qty, null);
		layout = contentView.findViewById(R.id.layout1);
		bgIV = (ImageView) contentView.findViewById(R.id.imageview1);
		qtyTV = (TextView) contentView.findViewById(R.id.textview1);
		addView(contentView);
	}
	
	public void setQty(int qty) {
		// The text is set even when the count is then hidden.
		qtyTV.setText(qty + "");
		// Ranges for a count: under 1 hides the badge, 1–10 uses the small background, 11–99 the
		// medium one, 100 and up the large one. So 10 gives small, 11 medium and 100 large.
		if(qty<1) {
			layout.setVisibility(View.GONE);
		}else {
			layout.setVisibility(View.VISIBLE);
			if(qty>99) { // 使用大图标背景
				bgIV.setImageResource(R.drawable.quantity_bg3);
				ViewSizeHelper.getInstance(context).setWidth(bgIV, (int) getResources().getDimension(R.dimen.qty_view_size_b2));
			}else if(qty>10) { // 使用中图标背景
				bgIV.setImageResource(R.drawable.quantity_bg2);
				ViewSizeHelper.getInstance(context).setWidth(bgIV, (int) getResources().getDimension(R.dimen.qty_view_size_b1));
			}else { // 使用小图标背景
				bgIV.setImageResource(R.drawable.quantity_bg1);
				ViewSizeHelper.getInstance(context).setWidth(bgIV, (int) getResources().getDimension(R.dimen.qty_view_size));
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
