package com.uc56.android.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS provider: when a message arrives, the first run of 4 to 8 digits in the newest
 * inbox message is put into the verification code field.
 */
public class SmsContent extends ContentObserver {

	private static final Pattern CODE_PATTERN = Pattern.compile("\\d{4,8}");

	private Activity activity;

	private EditText verifyText;

	public SmsContent(Activity activity, Handler handler, EditText verifyText) {
		super(handler);
		this.activity = activity;
		this.verifyText = verifyText;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "body" }, null, null, "date desc");
		if (cursor == null) {
			return;
		}
		try {
			if (cursor.moveToFirst()) {
				String body = cursor.getString(cursor.getColumnIndex("body"));
				Matcher matcher = CODE_PATTERN.matcher(body == null ? "" : body);
				if (matcher.find()) {
					verifyText.setText(matcher.group());
				}
			}
		} finally {
			cursor.close();
		}
	}

}
