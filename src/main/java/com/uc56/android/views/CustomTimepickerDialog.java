package com.uc56.android.views;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * Time picker dialog in the theme given by the caller.
 */
public class CustomTimepickerDialog extends TimePickerDialog {

	public CustomTimepickerDialog(Context context, int theme, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
		super(context, theme, callBack, hourOfDay, minute, is24HourView);
	}

}
