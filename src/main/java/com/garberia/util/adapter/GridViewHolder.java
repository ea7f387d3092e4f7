/*
 * Holds one PhotoGridAdapter2 cell's image, action and toggle views. The byte argument of the
 * package constructor is ignored and only forwards to the private one.
 */
package com.garberia.util.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

final class GridViewHolder {

	public ImageView imageView;
	public Button actionButton;
	public ToggleButton toggleButton;

	final PhotoGridAdapter2 owner;

	private GridViewHolder(PhotoGridAdapter2 photogridadapter2) {
		owner = photogridadapter2;
	}

	GridViewHolder(PhotoGridAdapter2 photogridadapter2, byte byte0) {
		this(photogridadapter2);
	}
}
