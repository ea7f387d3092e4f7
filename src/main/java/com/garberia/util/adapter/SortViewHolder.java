/*
 * Holds one row's letter header and name views for SortModelAdapter recycling.
 */
package com.garberia.util.adapter;

import android.widget.TextView;

final class SortViewHolder {
	 TextView letterView;
	 TextView nameView;
}
