package com.garberia.util.omeview.xlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a BaseListView: holds the rows in items; BaseListView replaces them with the first
 * page and appends later pages.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	public Context context;
	protected LayoutInflater inflater;
	protected List items = new ArrayList();
	protected ImageLoader imageLoader;
	protected DisplayImageOptions displayOptions;
	protected ImageLoadingListener imageListener = new DefaultLoadingListener();

	public BaseListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public BaseListAdapter(Context context, DisplayImageOptions displayOptions, ImageLoader imageLoader) {
		this(context);
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;
	}

	public void setItems(List list) {
		items = list == null ? new ArrayList() : new ArrayList(list);
		notifyDataSetChanged();
	}

	public List getItems() {
		return items;
	}

	public void addItems(List list) {
		if (list != null)
			items.addAll(list);
		notifyDataSetChanged();
	}

	/** Replaces row position with the post as the details screen returned it. */
	public void updatePost(Object post, int position) {
		if (post != null && position >= 0 && position < items.size()) {
			items.set(position, post);
			notifyDataSetChanged();
		}
	}

	/** Drops row position (the post was deleted). */
	public void removePost(int position) {
		if (position >= 0 && position < items.size()) {
			items.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
