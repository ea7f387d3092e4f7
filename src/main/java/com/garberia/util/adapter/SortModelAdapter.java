/*
 * Lists SortModel entries with a letter header above the first entry of each letter group, and
 * implements SectionIndexer for that lookup. A row's section is the char code of the first
 * character of its sort letters. getPositionForSection scans from the start for the first entry
 * whose upper-cased first character matches that section.
 */
package com.garberia.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.entiy.SortModel;

import java.util.List;

public final class SortModelAdapter extends BaseAdapter implements SectionIndexer {

	private List list = null;
	private Context context;

	public SortModelAdapter(Context context2, List list) {
		context = context2;
		this.list = list;

	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SortViewHolder viewHolder;
		final SortModel sortModel = (SortModel) list.get(position);
		if (convertView == null) {
			viewHolder = new SortViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_add_choose, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name_txt);
			viewHolder.letterView = (TextView) convertView.findViewById(R.id.letter_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SortViewHolder) convertView.getTag();
		}

		// Example: sort letters A, A, B give sections 65, 65, 66. Position 1 maps back to position
		// 0, so its header is hidden, while position 2 is the first B and shows one.
		int section = getSectionForPosition(position);

		// only the first item of each letter group shows the letter header
		if (position == getPositionForSection(section)) {
			viewHolder.letterView.setVisibility(View.VISIBLE);
			viewHolder.letterView.setText(sortModel.getSortLetters());
		} else {
			viewHolder.letterView.setVisibility(View.GONE);
		}
		viewHolder.nameView.setText(((SortModel) list.get(position)).getName());
		return convertView;
	}

	public int getSectionForPosition(int position) {
		// Throws on empty sort letters, since charAt(0) is read without a check.
		return ((SortModel) list.get(position)).getSortLetters().charAt(0);
	}

	public int getPositionForSection(int section) {
		// Scans linearly on each call, and getView calls it once per row; returns -1 when no entry
		// matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = ((SortModel) list.get(i)).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public Object[] getSections() {
		// Returns null; getView uses only the two position lookups.
		return null;
	}
}
