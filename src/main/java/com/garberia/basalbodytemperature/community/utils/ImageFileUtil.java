package com.garberia.basalbodytemperature.community.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves camera pictures for a post as JPEG files in the app's own cache (java.io.tmpdir, which
 * Android points at the app's cache folder), so no storage permission is needed.
 */
public final class ImageFileUtil {

	public static File photoDir = new File(System.getProperty("java.io.tmpdir"), "community");

	private ImageFileUtil() {
	}

	/** Writes bitmap as name.jpg and returns the file's path, or null when it could not be written. */
	public static String saveBitmap(Bitmap bitmap, String name) {
		if (bitmap == null)
			return null;
		FileOutputStream out = null;
		try {
			if (!photoDir.exists())
				photoDir.mkdirs();
			File file = new File(photoDir, name + ".jpg");
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}
	}
}
