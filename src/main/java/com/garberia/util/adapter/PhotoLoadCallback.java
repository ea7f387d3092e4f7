/*
 * Applies a loaded bitmap only when objects[0], the requested path, equals the ImageView's current
 * tag; otherwise it logs under the adapter's tag. This stops a late load from landing on a rebound
 * cell.
 */
package com.garberia.util.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.garberia.basalbodytemperature.community.utils.ImageLoadCallback;

final class PhotoLoadCallback implements ImageLoadCallback {
	final PhotoGridAdapter2 adapter;

	PhotoLoadCallback(PhotoGridAdapter2 photogridadapter2) {
		adapter = photogridadapter2;
	}

	@Override
	public final void onLoaded(ImageView imageView, Bitmap bmp, Object... objects) {
		String log;
		if (imageView == null || bmp == null) {
			log = "callback, bmp null";
		}
		else
		{
			// Needs at least one extra argument whenever both the view and the bitmap are present.
			String path = (String) objects[0];
			if (path != null) {
				if (path.equals(imageView.getTag())) {
					imageView.setImageBitmap(bmp);
					return;
				}
			}
			log = "callback, bmp not match";
		}
		Log.e(adapter.tag, log);
	}
}
