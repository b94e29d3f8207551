package com.uc56.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Photo helpers: picking from the gallery or the camera, cropping, scaling and saving. Photos are
 * kept in imagePath, the app's "image" folder, which is set from the first context seen.
 */
public class ImageUtil {

	/** Request code of img_PhotoFromDCIMAndCapture, for both gallery and camera results. */
	private static final int REQUEST_PHOTO = 1015;

	/** Folder of the saved photos, ending with a separator. */
	public static String imagePath;

	/** Where the camera writes its photo for img_PhotoFromDCIMAndCapture. */
	public static Uri imageUri;

	private static void initImagePath(Context context) {
		if (imagePath == null) {
			File dir = context.getExternalFilesDir("image");
			if (dir == null) {
				dir = new File(context.getFilesDir(), "image");
			}
			imagePath = dir.getPath() + File.separator;
		}
	}

	/**
	 * Lets the user choose between the gallery and the camera; the result comes back to the
	 * activity as 1015, with the picked image's uri or, from the camera, no data and imageUri.
	 */
	public static void img_PhotoFromDCIMAndCapture(Activity context) {
		imageUri = Uri.fromFile(getNewFile(context));
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		Intent chooser = Intent.createChooser(pickIntent, "选择图片");
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { captureIntent });
		context.startActivityForResult(chooser, REQUEST_PHOTO);
	}

	/**
	 * Picks an image from the gallery and crops it square; the crop comes back in the "data" extra.
	 */
	public static void cutPhotoFromDCIM(Activity context, Uri uri, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		putCropExtras(intent, uri);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Crops the photo the camera wrote to uri; the crop comes back in the "data" extra.
	 */
	public static void cutPhotoFromCapture(Activity activity, Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		putCropExtras(intent, uri);
		activity.startActivityForResult(intent, requestCode);
	}

	private static void putCropExtras(Intent intent, Uri uri) {
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
	}

	/**
	 * A new, not yet existing file in imagePath, named after the current time.
	 */
	public static File getNewFile(Context context) {
		initImagePath(context);
		File dir = new File(imagePath);
		dir.mkdirs();
		return new File(dir, System.currentTimeMillis() + ".jpg");
	}

	/**
	 * Decodes the image at uri, scaled down by a power of two so its longer side is about size
	 * pixels or less.
	 */
	public static Bitmap getThumbnail(Uri uri, int size, Context context) throws IOException {
		initImagePath(context);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream input = context.getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(input, null, options);
		} finally {
			input.close();
		}
		int longer = Math.max(options.outWidth, options.outHeight);
		int sampleSize = 1;
		while (longer / (sampleSize * 2) >= size) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		input = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(input, null, options);
		} finally {
			input.close();
		}
	}

	/**
	 * Writes the bitmap as a JPEG into dirPath and returns the file's path, or null when writing
	 * fails.
	 */
	public static String saveImage(String dirPath, Bitmap bitmap) {
		File dir = new File(dirPath);
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Deletes the files in dirPath; nothing happens when dirPath is null or missing.
	 */
	public static void cleanCustomCache(String dirPath) {
		if (dirPath == null) {
			return;
		}
		File[] files = new File(dirPath).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

}
