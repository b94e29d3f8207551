// Stand-in for the maker's framework library: the record of one picture that AsyncImageView keeps in its cache.
package com.jalviren.androidutils.views;

import android.content.Context;

import com.orm.androrm.Model;

import java.io.File;

public class ImageCacheModel extends Model {

	String url;
	/** The cached file. */
	String path;

	public String getUrl() {
		return url;
	}

	/** Deletes the cached file with the record. */
	@Override
	public boolean delete(Context context) {
		if (path != null) {
			new File(path).delete();
		}
		return super.delete(context);
	}
}
