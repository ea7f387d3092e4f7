/*
 * Ties one pager page's progress bar to the image loader's callbacks. The bar is shown when
 * loading starts and hidden when loading completes or fails. A failure also shows a toast.
 */
package com.garberia.basalbodytemperature.community;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadingListener extends SimpleImageLoadingListener {

	final ImagePagerAdapter pagerAdapter;
	final ProgressBar progressBar;
	
	ImageLoadingListener(ImagePagerAdapter pagerAdapter, ProgressBar progressBar) {
		this.pagerAdapter = pagerAdapter;
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		String message = null;
		// The failure type selects a short English text for the toast.
		switch (failReason.getType()) {
		case IO_ERROR:
			message = "Input/Output error";
			break;
		case DECODING_ERROR:
			message = "Image can't be decoded";
			break;
		case NETWORK_DENIED:
			message = "Downloads are denied";
			break;
		case OUT_OF_MEMORY:
			message = "Out Of Memory error";
			break;
		case UNKNOWN:
			message = "Unknown error";
			break;
		}
		// The toast uses the adapter's activity as its context, so the listener holds no context
		// of its own.
		Toast.makeText(pagerAdapter.activity, message, Toast.LENGTH_SHORT).show();
		
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}
}
