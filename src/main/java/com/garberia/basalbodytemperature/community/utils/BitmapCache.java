/*
 * Shows a thumbnail for an ImageView, keyed by the thumbnail path or, failing that, the source
 * path, in a process-wide memory cache. A cache hit goes straight to the callback. A miss shows
 * defaultBitmap, decodes on one background thread, caches the result and posts the callback to the
 * main thread, with a null bitmap when decoding fails.
 */
package com.garberia.basalbodytemperature.community.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes photo thumbnails off the UI thread and keeps them in memory. The view shows
 * defaultBitmap until its thumbnail arrives through the callback.
 */
public class BitmapCache {

	private static final int THUMB_SIDE = 256;
	public static Bitmap defaultBitmap;

	/**
	 * Entries are weighed in bytes, so with a 256 MB heap limit the cache holds about 32 MB of
	 * bitmaps.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/**
	 * A single thread runs the decodes one at a time, in request order.
	 */
	private static final ExecutorService decoder = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void display(final ImageView imageView, final String thumbPath, final String sourcePath,
			final ImageLoadCallback callback) {
		if (thumbPath == null && sourcePath == null)
			return;
		// The key stays the thumbnail path even when decoding falls back to the source, so a
		// repeat request with the same pair hits.
		final String key = thumbPath != null ? thumbPath : sourcePath;
		Bitmap cached = cache.get(key);
		if (cached != null) {
			// On a hit the callback runs at once on the caller's thread, without posting.
			callback.onLoaded(imageView, cached, sourcePath);
			return;
		}
		if (defaultBitmap != null)
			imageView.setImageBitmap(defaultBitmap);
		decoder.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					if (thumbPath != null && new File(thumbPath).exists())
						bitmap = BitmapFactory.decodeFile(thumbPath);
					// For a 4000-pixel-wide source the sample doubles to 8 (4000/16 = 250 < 256),
					// giving about 500 pixels.
					if (bitmap == null && sourcePath != null)
						bitmap = AlbumPhoto.decodeScaled(sourcePath, THUMB_SIDE);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				if (bitmap != null)
					cache.put(key, bitmap);
				final Bitmap result = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// The callback gets the ImageView it was asked for, together with
						// sourcePath, so it can match the result to the request.
						callback.onLoaded(imageView, result, sourcePath);
					}
				});
			}
		});
	}
}
