/*
 * Keeps the image view of one grid cell, so PhotoGridAdapter3 can rebind a recycled cell without
 * another lookup.
 */
package com.garberia.util.adapter;

import android.widget.ImageView;

/**
 * Photo图片显示
 * 
 */

public final class PhotoGridViewHolder2 {
	public ImageView imageView;/* 属于图片显示控件 */
	final PhotoGridAdapter3 adapter;

	public PhotoGridViewHolder2(PhotoGridAdapter3 photogridadapter3) {
		adapter = photogridadapter3;
	}

}
