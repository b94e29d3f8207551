// Stand-in for the maker's framework library: takes a picture with the camera app and hands its path to a listener.
package com.jalviren.models.ImageSelector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class ImageSelector {

	/** The selector whose picture is being taken; ImageSelectActivity reports to it. */
	static ImageSelector pending;

	private final Context context;
	private ImageSelectListener listener;

	public ImageSelector(Context context) {
		this.context = context;
	}

	public void setImageSelectListener(ImageSelectListener listener) {
		this.listener = listener;
	}

	public void openCamera(String savePath, int maxWidth) {
		openCamera(false, savePath, maxWidth);
	}

	/**
	 * Opens the camera app to take one picture into savePath, scaled down to maxWidth px wide when
	 * wider. crop: this stand-in offers no cropping, the whole picture is kept.
	 */
	public void openCamera(boolean crop, String savePath, int maxWidth) {
		pending = this;
		if (listener != null) {
			listener.onSelect();
		}
		Intent intent = new Intent(context, ImageSelectActivity.class)
				.putExtra(ImageSelectActivity.EXTRA_SAVE_PATH, savePath)
				.putExtra(ImageSelectActivity.EXTRA_MAX_WIDTH, maxWidth);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	void deliver(ArrayList<String> imagePaths) {
		if (pending == this) {
			pending = null;
		}
		if (listener != null) {
			listener.onSelected(ImageSelectType.CAMERA, imagePaths);
		}
	}
}
