/*
 * Shows one zoomable image per URL in the given array as pages of a pager. Each page is inflated
 * from item_pager_image, and its image is handed to the activity's imageLoader with the activity's
 * displayOptions. An ImageLoadingListener drives the page's progress bar. Pages are the inflated
 * layouts themselves, so isViewFromObject compares by equality and destroyItem removes that same
 * view.
 */
package com.garberia.basalbodytemperature.community;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.zoom.PhotoView;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

final class ImagePagerAdapter extends PagerAdapter {

	/** 文件的全部地址 */
	private String[] imageUrls;
	private LayoutInflater inflater;
	
	final ImagePagerActivity activity;
	
	ImagePagerAdapter(ImagePagerActivity activity, String[] imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
		PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
		final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.loading);

		// The loader writes into the PhotoView inside the page; false tells ImageViewAware not to
		// check the view's actual size.
		activity.imageLoader.displayImage(imageUrls[position], new ImageViewAware(imageView, false), activity.displayOptions, new ImageLoadingListener(this,progressBar));

		// The page is inserted at child index 0 of the container and returned as the key object
		// for this position.
		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved and restoreState does nothing, so pages are rebuilt from imageUrls.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
