/*
 * Receives bitmaps loaded for AlbumAdapter rows and shows each one only when its first parameter
 * equals the ImageView's current tag. Mismatched or null results are logged under the adapter's
 * tag and dropped.
 */
package com.garberia.util.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.garberia.basalbodytemperature.community.utils.ImageLoadCallback;

/**
 * 相册图片回调处理
 * 
 */
final class AlbumImageCallback implements ImageLoadCallback {
	final AlbumAdapter adapter;

	AlbumImageCallback(AlbumAdapter albumadapter) {
		adapter = albumadapter;
	}

	@Override
	public void onLoaded(ImageView iv, Bitmap bmp, Object paras[]) {
		if (iv != null && bmp != null) {
			String uri = (String) paras[0];
			if (uri != null && uri.equals(iv.getTag()))
				iv.setImageBitmap(bmp);
			else
				Log.e(adapter.tag, "callback, bmp not match");
		} else {
			Log.e(adapter.tag, "callback, bmp null");
		}
	}
}
