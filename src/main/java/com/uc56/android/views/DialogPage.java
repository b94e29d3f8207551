package com.uc56.android.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvebex.android.R;

/**
 * Dialog built from a layout placed under a title bar (dialogpage_base). The views exist from the
 * constructor on; initView runs once, on the first show, so subclasses may set their own fields
 * after super(...) and before showing.
 */
public abstract class DialogPage {

	protected Activity context;

	private Dialog dialog;

	private View contentView;

	private TextView titleTV;

	private boolean viewInited = false;

	public DialogPage(Activity context, int layoutId) {
		this.context = context;
		dialog = new Dialog(context, R.style.input_dialog_style);
		contentView = context.getLayoutInflater().inflate(R.layout.dialogpage_base, null);
		titleTV = (TextView) contentView.findViewById(R.id.dialogpage_title);
		ViewGroup pageLayout = (ViewGroup) contentView.findViewById(R.id.dialogpage_content);
		context.getLayoutInflater().inflate(layoutId, pageLayout, true);
		contentView.findViewById(R.id.dialogpage_dismiss).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		dialog.setContentView(contentView);
	}

	protected abstract void initView();

	public View findViewById(int id) {
		return contentView.findViewById(id);
	}

	public DialogPage setTitle(String title) {
		// A null title is shown as an empty string.
		titleTV.setText(title == null ? "" : title);
		return this;
	}

	public void show() {
		if (!viewInited) {
			viewInited = true;
			initView();
		}
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

}
