package com.garberia.basalbodytemperature.community.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * One photo on the device: its file, its thumbnail file (may be null) and, once decoded, a bitmap
 * small enough for the grids and the gallery.
 */
public class AlbumPhoto implements Serializable {

	private static final int MAX_SIDE = 1024;

	public String id;
	public String path;
	public String thumbnailPath;
	private transient Bitmap bitmap;

	public Bitmap getBitmap() {
		if (bitmap == null && path != null)
			bitmap = decodeScaled(path, MAX_SIDE);
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Decodes a file with its longer side brought down to about maxSide pixels. */
	static Bitmap decodeScaled(String file, int maxSide) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, bounds);
		int sample = 1;
		while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide)
			sample *= 2;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file, options);
	}
}
