/*
 * Fluent builder for alert, custom, progress, date-picker and time-picker dialogs: setters store
 * the title, content, view, button texts, listeners and date fields on the instance and return it,
 * and each show method reads them when it is called. The setters must therefore come before the
 * show method whose dialog should use them. Some show methods also write back into fields:
 * showCustomizeDialog replaces view with its inflated layout, and showDatePickerDialog fills unset
 * date fields with today, so reusing one instance carries those values into later dialogs.
 * setDatePickerDividerColor is a standalone helper that recolors a DatePicker's divider lines
 * through reflection.
 */
package com.uc56.android.util;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvebex.android.R;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * 
 *	Dialog工具类，TimePicker，DatePicker <br />
 *	//示例 - TimePickerDialog<br />
 *	DialogUtil.build(Order_1.this).<br />
 *		setIs24HourView(true).<br />
 *		setOnTimeSetListener(new OnTimeSetListener() {<br />
			 &nbsp; 		&nbsp; 		&nbsp; 		&nbsp;	@Override<br />
			 &nbsp; 		&nbsp; 		&nbsp; 		&nbsp;	public void onTimeSet(TimePicker timePicker,int hourOfDay, int minute) {<br />
				 &nbsp; 				&nbsp; 			tv.setText(hourOfDay + ":" + minute);<br />
			&nbsp; 			&nbsp; 		}<br />
		&nbsp; 		}).<br />
&nbsp; 		showTimePickerDialog();<br />
&nbsp; 	}

 *
 */
public class DialogUtil {

	public final static int DEFAULT_THEME = android.R.style.Theme_Holo_Light_NoActionBar;

	private Context context;
	/**
	 * Default title. build(context, content) passes null, which replaces this default.
	 */
	private String title = "提示";
	private String content;
	private String left, right;
	private View view;

	/**
	 * The value -1 tells showCustomizeDialog to keep the layout's own title color;
	 * showCustomizeTitle(title) sets that value.
	 */
	private int titleColor = Color.WHITE;

	private OnDateSetListener onDateSetListener;
	private OnTimeSetListener onTimeSetListener;
	private OnClickListener onPositiveClickListener;
	private OnClickListener onNegativeClickListener;

	/** TimerPicker相关 */
	private boolean is24HourView;

	/** DatePicker相关 */
	private int year;
	/**
	 * Zero-based like Calendar.MONTH. showDatePickerDialog replaces -1, the unset value, with the
	 * current month.
	 */
	private int monthOfYear = -1;
	private int dayOfMonth;

	public DialogUtil(Context context) {
		this.context = context;
	}

	public DialogUtil setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogUtil setContent(String content) {
		this.content = content;
		return this;
	}

	public DialogUtil setView(View view) {
		this.view = view;
		return this;
	}

	public DialogUtil setView(int layout) {
		// Inflated without a parent, so the root's layout parameters from the layout file are not
		// applied against a container.
		view = LayoutInflater.from(context).inflate(layout, null);
		return this;
	}

	/**
	 * Changes the theme of the shared context itself, so it affects everything built later from
	 * that context, not only this dialog.
	 */
	public DialogUtil setTheme(int resid) {
		context.setTheme(resid);
		return this;
	}

	public DialogUtil setIs24HourView(boolean is24HourView) {
		this.is24HourView = is24HourView;
		return this;
	}

	/**
	 * DatePicker
	 */
	public DialogUtil setYear(int year) {
		this.year = year;
		return this;
	}

	/**
	 * DatePicker
	 */
	public DialogUtil setMonthOfYear(int monthOfYear) {
		this.monthOfYear = monthOfYear;
		return this;
	}

	/**
	 * DatePicker
	 */
	public DialogUtil setDayOfMonth(int dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
		return this;
	}

	public DialogUtil setOnPositiveClickListener(OnClickListener listener) {
		this.onPositiveClickListener = listener;
		return this;
	}

	public DialogUtil setOnNegativeClickListener(OnClickListener listener) {
		this.onNegativeClickListener = listener;
		return this;
	}

	public DialogUtil setOnDatePickerListener(OnDateSetListener listener) {
		onDateSetListener = listener;
		return this;
	}

	public DialogUtil setOnTimeSetListener(OnTimeSetListener listener) {
		onTimeSetListener = listener;
		return this;
	}

	public static DialogUtil build(Context context) {
		return new DialogUtil(context);
	}

	public static DialogUtil build(Context context, String title, String content) {
		return new DialogUtil(context).setTitle(title)
				.setContent(content);
	}

	public static DialogUtil build(Context context, String content) {
		return build(context, null, content);
	}

	public AlertDialog show() {
		Builder builder = new AlertDialog.Builder(context);
		builder.create();
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setView(view);
		// Buttons appear only when their listener was set, with the fixed texts "确定" and "取消".
		// With neither listener set, the dialog has no buttons.
		if (onPositiveClickListener != null)
			builder.setPositiveButton("确定", onPositiveClickListener);
		if (onNegativeClickListener != null)
			builder.setNegativeButton("取消", onNegativeClickListener);
		return builder.show();
	}

	public Dialog show(View view) {
		// The given view becomes the whole content of a dialog using R.style.DialogTransparent;
		// none of the builder's fields are applied.
		Dialog dialog = new Dialog(context, R.style.DialogTransparent);
		dialog.setContentView(view);
		dialog.show();
		return dialog;
	}

	public Dialog showCustomizeDialog(String message,
			boolean isDisplayRightButton, View.OnClickListener onClickListener) {
		// Overload with two flags, in which the left button is always visible.
		return showCustomizeDialog(message, true, isDisplayRightButton,
				onClickListener);
	}

	public Dialog showCustomizeDialog(String message, boolean isDisplayLeft,
			boolean isDisplayRight, View.OnClickListener onClickListener) {
		// Overwrites the view field, so a later show or showRefresh on the same instance reuses
		// this layout.
		view = LayoutInflater.from(context).inflate(
				R.layout.dialog_accept_fail, null);
		TextView textView1 = (TextView) view.findViewById(R.id.textview1);
		textView1.setText(title);
		if (titleColor != -1) {
			textView1.setTextColor(titleColor);
		}
		TextView textView2 = (TextView) view.findViewById(R.id.textview2);
		textView2.setText(message);
		TextView btnRight = (TextView) view.findViewById(R.id.btn2);
		TextView btnLeft = (TextView) view.findViewById(R.id.btn1);
		// Both buttons share one listener; a listener can tell them apart by the clicked view's
		// id, btn1 for left or btn2 for right.
		btnLeft.setOnClickListener(onClickListener);
		btnRight.setOnClickListener(onClickListener);
		// Null or empty text keeps the layout's default button label.
		if (!TextUtils.isEmpty(left)) {
			btnLeft.setText(left);
		}
		if (!TextUtils.isEmpty(right)) {
			btnRight.setText(right);
		}
		if (!isDisplayRight) {
			btnRight.setVisibility(View.GONE);
		}
		if (!isDisplayLeft) {
			btnLeft.setVisibility(View.GONE);
		}
		return show(view);
	}

	/**
	 * 自定义Dialog标题
	 * 
	 * @param title
	 * @return
	 */
	public DialogUtil showCustomizeTitle(String title) {
		// Passing -1 keeps the title text color from the layout.
		return this.showCustomizeTitle(title, -1);
	}

	/**
	 * 自定义Dialog标题
	 * 
	 * @param title
	 * @param titleColor
	 * @return
	 */
	public DialogUtil showCustomizeTitle(String title, int titleColor) {
		this.title = title;
		this.titleColor = titleColor;
		return this;
	}

	/**
	 * 自定义Dialog按钮文字
	 * 
	 * @param leftText
	 * @param rightText
	 * @return
	 */
	public DialogUtil setCustomizeButtonText(String leftText, String rightText) {
		this.left = leftText;
		this.right = rightText;
		return this;
	}

	/**
	 * progress下View需有自定义刷新
	 * 
	 * @return
	 */
	public Dialog showRefresh() {
		Dialog dialog;
		// When no view is set, shows a bare ProgressBar inside a LinearLayout and stores it in
		// view, so later calls reuse it.
		if (view == null) {
			LinearLayout linearLayout = new LinearLayout(context);
			ProgressBar mProgressBar = new ProgressBar(context);
			linearLayout.addView(mProgressBar);
			view = linearLayout;
		}
		
		dialog = new Dialog(context, R.style.DialogTransparent);
		
		dialog.setTitle(title);
		dialog.setContentView(view);
		dialog.show();
		return dialog;
	}

	/**
	 * 显示DatePickerDialog
	 * 
	 * @return
	 */
	public DatePickerDialog showDatePickerDialog() {
		Calendar c = Calendar.getInstance();
		// Zero (-1 for the month) means "not set" and falls back to today. For example, an unset
		// day on the 14th opens on the 14th.
		if (year == 0)
			year = c.get(Calendar.YEAR);
		if (monthOfYear == -1)
			monthOfYear = c.get(Calendar.MONTH);
		if (dayOfMonth == 0)
			dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(context,
				onDateSetListener, year, monthOfYear, dayOfMonth);
		dialog.setTitle(title);
		dialog.setMessage(content);
		dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", onNegativeClickListener);
		// DatePickerDialog is itself a DialogInterface.OnClickListener. Passing it as the positive
		// listener lets its own handling run, and that handling reports the picked date to
		// onDateSetListener.
		dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", dialog);
		dialog.show();
		return dialog;
	}

	/**
	 * 显示TimePickerDialog
	 * 
	 * @return
	 */
	public TimePickerDialog showTimePickerDialog() {
		// Always opens at the current hour and minute; there are no setters for an initial time.
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		TimePickerDialog dialog = new TimePickerDialog(context,
				onTimeSetListener, hour, minute, is24HourView);
		dialog.setTitle(title);
		dialog.setMessage(content);
		dialog.setView(view);
		dialog.show();
		return dialog;
	}

	/**
	 * 设置<code>android.widget.DatePicker</code>中分割线颜色，通过反射修改NumberPicker的mSelectionDivider
	 * @param datePicker
	 * @param color
	 */
	public static void setDatePickerDividerColor(DatePicker datePicker, int color) {
		// Walks the spinner layout: the picker's first child is a LinearLayout, and that layout's
		// first child holds the NumberPicker columns.
		LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
		LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
		for (int i = 0; i < mSpinners.getChildCount(); i++) {
			if (mSpinners.getChildAt(i) instanceof NumberPicker) {
				NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
				// Finds the private field by name among NumberPicker's declared fields and stops
				// at the first match. If no field has that name, the picker is left unchanged.
				Field pickerFields[] = NumberPicker.class.getDeclaredFields();
				for (Field pf : pickerFields) {
					if (pf.getName().equals("mSelectionDivider")) {
						pf.setAccessible(true);
						try {
							//通过反射将mSelectionDivider替换为指定颜色的ColorDrawable
							pf.set(picker, new ColorDrawable(color));
						} catch (IllegalArgumentException e) {
							// Errors are only printed, and the remaining pickers are still
							// processed.
							e.printStackTrace();
						} catch (NotFoundException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						break;
					}
				}
			}
		}
	}
}
