/*
 * Builds a single-line text field with a clear button as one horizontal LinearLayout, set up from
 * the cet_* XML attributes. The inner AutoCompleteTextView reports focus and text changes back to
 * this class. In response it swaps the background drawable, shows or hides the button, and
 * forwards text events to an optional CancelEditTextChangedListener. Clicking the button empties
 * the field, and the resulting text change hides the button again. Suggestion setup and text
 * access are passed straight through to the inner view.
 */
package com.uc56.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.zalvebex.android.R;
import com.uc56.android.util.DensityUtils;

public class CancelEditText extends LinearLayout implements
		View.OnFocusChangeListener, TextWatcher,View.OnClickListener {
	private Button button;
	private AutoCompleteTextView editText;
	private CancelEditTextChangedListener cancelEditTextListener;

	public CancelEditText(Context context) {
		this(context, null);
	}

	/**
	 * initView must run first, because the attribute reads below write to button and editText,
	 * which it creates.
	 */
	public CancelEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

		// 按 R.styleable.CancelEditText 中的下标读取属性
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CancelEditText);
		
		button.setBackgroundDrawable(typedArray.getDrawable(R.styleable.CancelEditText_cet_ico));
		editText.setText(typedArray.getString(R.styleable.CancelEditText_cet_text));
		editText.setTextColor(typedArray.getColor(R.styleable.CancelEditText_cet_textColor, Color.parseColor("#000000")));
		// The size attribute is read as a pixel dimension, with 14 sp converted to pixels as the
		// default, then passed through px2sp because setTextSize(float) expects sp.
		editText.setTextSize(DensityUtils.px2sp(context, typedArray.getDimension(R.styleable.CancelEditText_cet_textSize, DensityUtils.sp2px(context, 14))));
		editText.setHint(typedArray.getString(R.styleable.CancelEditText_cet_hint));
		editText.setHintTextColor(typedArray.getColor(R.styleable.CancelEditText_cet_hintColor, Color.parseColor("#a1a1a1")));
		
		final String digits = typedArray.getString(R.styleable.CancelEditText_cet_digits);
		// An empty or absent cet_digits keeps the default key listener; otherwise only the listed
		// characters can be typed.
		if (!TextUtils.isEmpty(digits)) {
			editText.setKeyListener(DigitsKeyListener.getInstance(digits));
		}
		if(typedArray.getBoolean(R.styleable.CancelEditText_cet_isPassword, false)) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

		// The cast holds because editText was added to this LinearLayout in initView. Weight 1
		// lets it take the width the fixed-size button leaves.
		final LinearLayout.LayoutParams editTextLayoutParams = (LayoutParams) editText.getLayoutParams();
		// The cet_textPadding* values are applied as margins of the text field inside the layout,
		// truncated to whole pixels, and default to 0.
		editTextLayoutParams.leftMargin = (int) typedArray.getDimension(R.styleable.CancelEditText_cet_textPaddingLeft, 0);
		editTextLayoutParams.rightMargin = (int) typedArray.getDimension(R.styleable.CancelEditText_cet_textPaddingRight, 0);
		editTextLayoutParams.topMargin = (int) typedArray.getDimension(R.styleable.CancelEditText_cet_textPaddingTop, 0);
		editTextLayoutParams.bottomMargin = (int) typedArray.getDimension(R.styleable.CancelEditText_cet_textPaddingBottom, 0);
		editTextLayoutParams.weight = 1;
		
		// Recycled only after the last attribute read, since a recycled TypedArray must not be
		// read again.
		typedArray.recycle();
	}
	
	/**
	 * 初始化 CancelEditText
	 */
	private void initView(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(R.drawable.xmlet_shape_grey_border_on);

		button = new Button(context);
		// The button is a 20 dip square, so on a screen with density 2.0 applyDimension gives 40
		// px.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EditText_BUTTON_SIZE_DIP, context.getResources().getDisplayMetrics()) ;
		LinearLayout.LayoutParams layoutParams = new LayoutParams(size, size);
		layoutParams.rightMargin = DensityUtils.dp2px(context, EditText_BUTTON_PADDING_DIP);
		button.setLayoutParams(layoutParams);
		// onClick switches on this tag, an Integer 1 matching EditText_BUTTON_CLEAR_ID.
		button.setTag(EditText_BUTTON_CLEAR_ID);
		button.setBackgroundColor(Color.parseColor("#00000000"));
		button.setOnClickListener(this);
		// Hidden at first; onFocusChange and onTextChanged toggle it afterwards.
		button.setVisibility(View.GONE);

		editText = new AutoCompleteTextView(context);
		editText.setBackgroundColor(Color.parseColor("#00000000"));
		editText.setOnFocusChangeListener(this);
		editText.addTextChangedListener(this);
		editText.setSingleLine();
		
		// Adding editText first places it to the left of the button.
		addView(editText);
		addView(button);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			setBackgroundResource(R.drawable.xmlet_shape_grey_border);
		} else {
			setBackgroundResource(R.drawable.xmlet_shape_grey_border_on);
		}

		// An empty focused field hides the button, and so does losing focus even when text
		// remains.
		if(hasFocus && editText.getText().length()>0){
			button.setVisibility(View.VISIBLE);
		}else{
			button.setVisibility(View.GONE);
		}

	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if(cancelEditTextListener != null) {
			cancelEditTextListener.beforeTextChanged(s, start, count, after);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Visibility here depends only on length, not focus, so text set from code on an unfocused
		// field still shows the button.
		if(s.length()>0){
			button.setVisibility(View.VISIBLE);
		}else{
			button.setVisibility(View.GONE);
		}
		if(cancelEditTextListener != null) {
			cancelEditTextListener.onTextChanged(s, start, before, count);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(cancelEditTextListener != null) {
			cancelEditTextListener.afterTextChanged(s);
		}
	}

	@Override
	public void onClick(View v) {
		// The cast needs the clicked view to carry an Integer tag; only the button registers this
		// listener, and initView sets its tag.
		int id = (Integer) v.getTag();
		switch (id) {
		case EditText_BUTTON_CLEAR_ID:
			// Setting null empties the text, which fires onTextChanged with length 0, hiding the
			// button and notifying the listener.
			editText.setText(null);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置触发候选框的数量
	 */
	public void setThreshold(int threshold){
		editText.setThreshold(threshold);
	}
	
	/**
	 * 设置适配器
	 */
	public <T extends ListAdapter & Filterable> void setAdapter(T adapter){
		editText.setAdapter(adapter);
	}

	/**
	 * 显示候选框
	 */
	public void showDropDown(){
		editText.showDropDown();
	}

	
	/**
	 * 设置CancelEditText的监听器
	 */
	public void setCancelEditTextChangedListener(CancelEditTextChangedListener cancelEditTextListener) {
		// May be set, or cleared with null, at any time; each forwarding callback checks for null.
		this.cancelEditTextListener = cancelEditTextListener;
	}

	/**
	 * Returning true makes the layout itself consume touches that reach it rather than its
	 * children, so those touches are not passed up to parent views.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/* 消费所有触摸事件 */
		return true;
	}

	static final int EditText_BUTTON_SIZE_DIP = 20;
	static final int EditText_BUTTON_PADDING_DIP = 6;
	static final int EditText_BUTTON_CLEAR_ID = 1;

	public interface CancelEditTextChangedListener {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after);

		public void onTextChanged(CharSequence s, int start, int before,
				int count);

		public void afterTextChanged(Editable s);
	}
	
	public AutoCompleteTextView getEditText() {
		return editText;
	}
	
	/**
	 * 设置EditText的文本
	 */
	public void setText(String text) {
		editText.setText(text);
	}
	
	/**
	 * 获取EditText当前的文本
	 */
	public String getText() {
		return editText.getText().toString();
	}
}
