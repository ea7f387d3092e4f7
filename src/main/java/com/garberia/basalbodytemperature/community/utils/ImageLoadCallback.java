package com.garberia.basalbodytemperature.community.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told on the UI thread when BitmapCache has a bitmap for a view; params[0] is the source path
 * the request was made for.
 */
public interface ImageLoadCallback {

	void onLoaded(ImageView imageView, Bitmap bitmap, Object... params);
}
