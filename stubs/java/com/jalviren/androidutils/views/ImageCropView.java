// Stand-in for the maker's framework library: an image view (no cropping is used by the app).
package com.jalviren.androidutils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCropView extends ImageView {

	public ImageCropView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
