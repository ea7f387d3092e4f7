package com.garberia.util.omeview.xlist;

/**
 * Row tap on a BaseListView: item is the adapter row (null for header rows), position the raw list
 * position including the header rows.
 */
public abstract class ListItemClickCallback {

	public abstract void onItemClick(Object item, int position);
}
