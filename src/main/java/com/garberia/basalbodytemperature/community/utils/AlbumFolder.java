package com.garberia.basalbodytemperature.community.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One album (MediaStore bucket): its name, photo count and photos (AlbumPhoto, newest first).
 */
public class AlbumFolder {

	public String id;
	public String name;
	public int count;
	public List photos = new ArrayList();
}
