// Stand-in for the maker's framework library: the transparent activity that starts the camera app for ImageSelector and takes its result.
package com.jalviren.models.ImageSelector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageSelectActivity extends Activity {

	static final String EXTRA_SAVE_PATH = "savePath";
	static final String EXTRA_MAX_WIDTH = "maxWidth";
	private static final int REQUEST_CAPTURE = 1;

	private String savePath;
	private int maxWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savePath = getIntent().getStringExtra(EXTRA_SAVE_PATH);
		maxWidth = getIntent().getIntExtra(EXTRA_MAX_WIDTH, 0);
		if (savedInstanceState != null) {
			// The camera app is already open.
			return;
		}
		File file = new File(savePath);
		file.getParentFile().mkdirs();
		Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			startActivityForResult(new Intent(capture).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), REQUEST_CAPTURE);
		} catch (ActivityNotFoundException e) {
			onActivityResult(REQUEST_CAPTURE, RESULT_CANCELED, null);
		} catch (RuntimeException e) {
			// Since Android 7 a file:// address may not leave the app: the camera app then returns a
			// small picture in its result instead.
			startActivityForResult(capture, REQUEST_CAPTURE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ArrayList<String> imagePaths = new ArrayList<String>();
		if (resultCode == RESULT_OK && save(data)) {
			imagePaths.add(savePath);
		}
		finish();
		if (ImageSelector.pending != null) {
			ImageSelector.pending.deliver(imagePaths);
		}
	}

	/** Leaves the picture at savePath, at most maxWidth px wide; false when there is none. */
	private boolean save(Intent data) {
		Bitmap bitmap;
		if (new File(savePath).length() > 0) {
			// The camera app wrote the file.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(savePath, options);
			if (maxWidth <= 0 || options.outWidth <= maxWidth) {
				return true;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			while (options.outWidth / (options.inSampleSize * 2) >= maxWidth) {
				options.inSampleSize *= 2;
			}
			bitmap = BitmapFactory.decodeFile(savePath, options);
			if (bitmap == null) {
				return true;
			}
		} else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
			bitmap = (Bitmap) data.getExtras().get("data");
		} else {
			return false;
		}
		if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
			bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, bitmap.getHeight() * maxWidth / bitmap.getWidth(), true);
		}
		try {
			OutputStream out = new FileOutputStream(savePath);
			try {
				bitmap.compress(savePath.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
