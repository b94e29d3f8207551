/*
 * Shows one drawable resource in an image view. The resource id comes from the launching intent's
 * "drawable" int extra.
 */
package com.uc56.android.act.photo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.zalvebex.android.R;
import com.uc56.android.act.BaseActivity;

public class ReviewImagesActivity extends BaseActivity {

	private ImageView image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_image);
	}

	@Override
	protected void initView() {
		Intent intent=getIntent();
		int drawable=intent.getIntExtra("drawable", -1);
		image=(ImageView) findViewById(R.id.imageview1);
		// -1 is the default when the extra is missing, and in that case the view is left empty.
		if (drawable!=-1) {
			image.setImageResource(drawable);
		}
	}

}
