package com.uc56.android.views;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker dialog in the theme given by the caller.
 */
public class CustomDatepickerDialog extends DatePickerDialog {

	public CustomDatepickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, theme, callBack, year, monthOfYear, dayOfMonth);
	}

}
