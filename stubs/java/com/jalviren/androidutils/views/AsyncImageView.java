// Stand-in for the maker's framework library: an ImageView that downloads its picture in the background and caches it in files.
package com.jalviren.androidutils.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.pool.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;

public class AsyncImageView extends ImageView {

	/** The url of the picture asked for last; an older download that ends later is dropped. */
	private String url;

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Makes the cache folder. The cache records (ImageCacheModel) live in the app's androrm
	 * database, which the caller opens at dbVersion next; their table is made on first use.
	 */
	public static void initDB(Context context, int dbVersion) {
		folder(context).mkdirs();
	}

	private static File folder(Context context) {
		return new File(context.getApplicationContext().getCacheDir(), "images");
	}

	/** Shows the picture at url, decoded at about width px wide, from the cache or else downloaded. */
	public void loadUrl(final String url, final int width) {
		this.url = url;
		final Context context = getContext().getApplicationContext();
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(context, url, width);
				UIHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && url.equals(AsyncImageView.this.url)) {
							setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap load(Context context, String url, int width) {
		try {
			String name = new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))).toString(16);
			File file = new File(folder(context), name);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				File part = new File(file.getPath() + ".part");
				InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buffer = new byte[8192];
					for (int count; (count = in.read(buffer)) != -1;) {
						out.write(buffer, 0, count);
					}
				} finally {
					in.close();
					out.close();
				}
				part.renameTo(file);
				ImageCacheModel record = new ImageCacheModel();
				record.url = url;
				record.path = file.getPath();
				record.save(context);
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			while (width > 0 && options.outWidth / (options.inSampleSize * 2) >= width) {
				options.inSampleSize *= 2;
			}
			return BitmapFactory.decodeFile(file.getPath(), options);
		} catch (Exception e) {
			LogCat.d("loadUrl", url + ": " + e);
			return null;
		}
	}
}
