package com.garberia.basalbodytemperature.community;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

/**
 * Loading callbacks for one pager page: the progress bar is shown, then hidden on either success
 * or failure.
 */
final class ImageLoadingListener extends com.a.a.b.f.d {

	final ImagePagerAdapter pagerAdapter;
	final ProgressBar progressBar;
	
	ImageLoadingListener(ImagePagerAdapter pagerAdapter, ProgressBar progressBar) {
		this.pagerAdapter = pagerAdapter;
		this.progressBar = progressBar;
	}

	@Override
	public void a() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(com.a.a.b.a.b_2 failReason) {
		String message = null;
		// Each case picks a fixed English message for the toast below.
		switch (FailTypeSwitchMap.map[failReason.a() - 1]) {
		case 1:
			message = "Input/Output error";
			break;
		case 2:
			message = "Image can't be decoded";
			break;
		case 3:
			message = "Downloads are denied";
			break;
		case 4:
			message = "Out Of Memory error";
			break;
		case 5:
			message = "Unknown error";
			break;
		}
		Toast.makeText(pagerAdapter.activity, message, Toast.LENGTH_SHORT).show();
		
		// The bar is hidden only after the toast is shown.
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}
}
