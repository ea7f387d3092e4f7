/*
 * Shows a list of KnowDTO items as rows with a title over a description, inflating item_knowledge
 * only when no recycled row is given.
 */
package com.garberia.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.entiy.KnowDTO;

import java.util.List;

/**
 * Rows of the knowledge list: each KnowDTO's title over its description.
 */
public class KnowledgeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Raw list; each element must be a KnowDTO, or the cast in getView throws.
	 */
	private List list;

	public KnowledgeListAdapter(Context context, List list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_knowledge, parent, false);
		}
		// Both texts are overwritten on every call, so a recycled row keeps nothing from its
		// previous item.
		KnowDTO knowDTO = (KnowDTO) list.get(position);
		((TextView) convertView.findViewById(R.id.knowledge_item_title)).setText(knowDTO.getTitle());
		((TextView) convertView.findViewById(R.id.knowledge_item_describe)).setText(knowDTO.getDescribe());
		return convertView;
	}
}
