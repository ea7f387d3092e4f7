package com.garberia.basalbodytemperature.community.utils;

/**
 * Limits of the photo picker.
 */
public final class AlbumConstants {

	/** Most photos one post can carry. */
	public static int maxCount = 9;

	private AlbumConstants() {
	}
}
