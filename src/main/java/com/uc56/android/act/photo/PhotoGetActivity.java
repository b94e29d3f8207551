package com.uc56.android.act.photo;

import android.content.Intent;
import android.os.Bundle;

import com.jalviren.models.ImageSelector.ImageSelectListener;
import com.jalviren.models.ImageSelector.ImageSelectType;
import com.jalviren.models.ImageSelector.ImageSelector;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.context.ContextProperties;

import java.util.ArrayList;

/**
 * Takes a photo with the camera and hands its file path on in an ACTION_GET_PHOTO broadcast
 * (extra "bitmap"), then closes. It has no layout of its own.
 */
public class PhotoGetActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageSelector imageSelector = new ImageSelector(this);
		imageSelector.setImageSelectListener(imageSelectListener);
		imageSelector.openCamera(getSDImageCachePath() + System.currentTimeMillis() + ".png",
				ContextProperties.getConfig().imageMaxWidth);
	}

	@Override
	protected void initView() {
	}

	/**
	 * Without a photo (cancelled or failed) nothing is sent.
	 */
	private ImageSelectListener imageSelectListener = new ImageSelectListener() {

		@Override
		public void onSelect() {
		}

		@Override
		public void onSelected(ImageSelectType type, ArrayList<String> imagePaths) {
			if (imagePaths != null && imagePaths.size() > 0) {
				Intent intent = new Intent();
				intent.putExtra("bitmap", imagePaths.get(0));
				KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_GET_PHOTO, intent);
			}
			finish();
		}
	};
}
