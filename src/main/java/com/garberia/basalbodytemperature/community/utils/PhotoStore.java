package com.garberia.basalbodytemperature.community.utils;

import java.util.ArrayList;

/**
 * The photos chosen for the post being written, shared by the send screen and the album, folder
 * and gallery screens. selectedPhotos holds AlbumPhoto objects; count is how many of them the send
 * screen's grid has taken in so far.
 */
public final class PhotoStore {

	public static ArrayList selectedPhotos = new ArrayList();

	public static int count = 0;

	private PhotoStore() {
	}
}
