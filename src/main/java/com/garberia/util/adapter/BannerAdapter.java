/*
 * Feeds an endless image banner. Each position maps onto the ad list by modulo and loads that ad's
 * image URL through ImageLoader, or maps onto a placeholder drawable when there are no ads. Each
 * bound view gets a BannerClickListener with its raw position, and the listener wraps that
 * position the same way when tapped.
 */
package com.garberia.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garberia.util.entiy.BBSHomeADInfoDTO;

import java.util.List;

public final class BannerAdapter extends BaseAdapter {

	Context context;
	List items;

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	/**
	 * Holds five entries, all the same loading drawable, so with no ads position % 5 picks one and
	 * every slot shows that image.
	 */
	private int placeholderIds[] = { com.garberia.basalbodytemperature.R.drawable.temp_bg_loading_default,
			com.garberia.basalbodytemperature.R.drawable.temp_bg_loading_default,
			com.garberia.basalbodytemperature.R.drawable.temp_bg_loading_default,
			com.garberia.basalbodytemperature.R.drawable.temp_bg_loading_default,
			com.garberia.basalbodytemperature.R.drawable.temp_bg_loading_default };

	public BannerAdapter(Context context, List items, DisplayImageOptions displayOptions, ImageLoader imageLoader) {
		this.context = context;
		this.items = items;
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;

	}

	// effectively endless so the banner can loop
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return (items != null && items.size() > 0) ? items.size() : placeholderIds.length;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The inflated item_banner root is cast to ImageView below, so the layout's root must
			// be one.
			convertView = View.inflate(context, com.garberia.basalbodytemperature.R.layout.item_banner, null);
		}
		ImageView ivBanner = (ImageView) convertView;
		// Wraps any position into the list, e.g. position 7 with 3 ads shows ad 1. With no ads,
		// a placeholder is shown instead.
		if (items != null && items.size() > 0) {
			imageLoader.displayImage(((BBSHomeADInfoDTO) items.get(position % items.size())).getbImgUrl(), ivBanner,
					displayOptions);
		} else {
			ivBanner.setImageResource(placeholderIds[position % placeholderIds.length]);
		}
		// A new listener is attached on each bind so that a recycled view opens the ad for its
		// current position.
		convertView.setOnClickListener(new BannerClickListener(this, position));
		return convertView;
	}

}
