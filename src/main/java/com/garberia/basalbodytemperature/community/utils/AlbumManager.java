/*
 * Lists the device's photos grouped into albums, newest first, using one shared instance whose
 * init must be given a Context before getAlbums returns anything. getAlbums first loads every
 * thumbnail path keyed by image id, then walks the image rows sorted by modification date
 * descending. It files each row into an AlbumFolder keyed by bucket id and attaches the matching
 * thumbnail path. Query failures are logged and swallowed, so callers get whatever albums were
 * gathered, possibly none.
 */
package com.garberia.basalbodytemperature.community.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's photos from MediaStore and groups them into albums (buckets), newest first.
 */
public final class AlbumManager {

	private static AlbumManager instance;
	private ContentResolver resolver;

	private AlbumManager() {
	}

	/**
	 * Synchronized so concurrent first calls cannot create two instances.
	 */
	public static synchronized AlbumManager getInstance() {
		if (instance == null)
			instance = new AlbumManager();
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	public List getAlbums() {
		List albums = new ArrayList();
		// Called before init, this returns an empty list instead of failing.
		if (resolver == null)
			return albums;
		// Thumbnails are read in one query up front and matched by image id. A photo without a
		// thumbnail row gets a null thumbnailPath.
		HashMap<String, String> thumbnails = readThumbnails();
		// Insertion order is kept, and rows arrive newest first, so albums are ordered by their
		// newest photo.
		LinkedHashMap<String, AlbumFolder> buckets = new LinkedHashMap<String, AlbumFolder>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = null;
		try {
			cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				// Rows with no file path are skipped and not counted in the folder.
				String path = cursor.getString(1);
				if (path == null)
					continue;
				String bucketId = cursor.getString(2);
				AlbumFolder folder = buckets.get(bucketId);
				if (folder == null) {
					folder = new AlbumFolder();
					folder.id = bucketId;
					folder.name = cursor.getString(3);
					if (folder.name == null)
						folder.name = "";
					buckets.put(bucketId, folder);
				}
				AlbumPhoto photo = new AlbumPhoto();
				photo.id = cursor.getString(0);
				photo.path = path;
				photo.thumbnailPath = thumbnails.get(photo.id);
				folder.photos.add(photo);
				folder.count++;
			}
		} catch (Exception e) {
			// Albums filled before the failure are still returned below.
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		albums.addAll(buckets.values());
		return albums;
	}

	private HashMap<String, String> readThumbnails() {
		HashMap<String, String> thumbnails = new HashMap<String, String>();
		Cursor cursor = null;
		try {
			cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[] {
					MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA }, null, null, null);
			// If an image id appears twice, the later row's path wins.
			while (cursor != null && cursor.moveToNext())
				thumbnails.put(cursor.getString(0), cursor.getString(1));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return thumbnails;
	}
}
