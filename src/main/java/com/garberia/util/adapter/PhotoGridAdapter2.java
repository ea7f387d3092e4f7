/*
 * Shows album photos in a grid, where each cell has a thumbnail, a ToggleButton and an action
 * button, and reports toggles to a ToggleCheckListener. Thumbnails load through
 * BitmapCache.display with PhotoLoadCallback. Each toggle carries its row position as a tag, which
 * ToggleClickListener reads before calling the listener set by setListener. Checked state is
 * recomputed from checkedItems on every bind.
 */
package com.garberia.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.utils.AlbumPhoto;
import com.garberia.basalbodytemperature.community.utils.BitmapCache;
import com.garberia.basalbodytemperature.community.utils.ImageLoadCallback;

import java.util.ArrayList;

public final class PhotoGridAdapter2 extends BaseAdapter {

	/**
	 * Holds AlbumPhoto entries, which ToggleClickListener also reads directly for its bounds
	 * check.
	 */
	ArrayList items;
	BitmapCache bitmapCache;
	ImageLoadCallback callback;
	final String tag = getClass().getSimpleName();

	/**
	 * Null until setListener is called, and while null ToggleClickListener skips the callback.
	 */
	ToggleCheckListener listener;

	private Context context;
	private DisplayMetrics metrics;

	/**
	 * context must be an Activity, because the constructor casts it to read display metrics.
	 */
	public PhotoGridAdapter2(Context context, ArrayList imagePaths, ArrayList selectedPathList) {
		this.callback = new PhotoLoadCallback(this);
		this.context = context;
		bitmapCache = new BitmapCache();

		this.items = imagePaths;
		// The caller's list is held by reference, so selections the caller changes show on the
		// next bind.
		this.checkedItems = selectedPathList;

		metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public void setListener(ToggleCheckListener callback) {
		this.listener = callback;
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
		return 0;
	}

	private ArrayList checkedItems;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder viewHolder;
		if (convertView == null) {
			// The byte argument only selects GridViewHolder's package-visible constructor.
			viewHolder = new GridViewHolder(this, (byte) 0);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_album_grid, parent, false);

			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.grid_image);
			viewHolder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
			viewHolder.actionButton = (Button) convertView.findViewById(R.id.action_button);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GridViewHolder) convertView.getTag();
		}

		String path;
		// A position beyond items falls back to the camera_default marker, and so does any photo
		// path containing that text; both show the take-picture drawable instead of a bitmap.
		if (items != null && items.size() > position)
			path = ((AlbumPhoto) items.get(position)).path;
		else
			path = "camera_default";

		if (path.contains("camera_default")) {
			viewHolder.imageView.setImageResource(R.drawable.takepicture_bar_photo_pz_selector);
		} else {
			AlbumPhoto photoInfo = (AlbumPhoto) items.get(position);
			// the tag lets the callback check the bitmap still belongs to this view
			viewHolder.imageView.setTag(photoInfo.path);
			bitmapCache.display(viewHolder.imageView, photoInfo.thumbnailPath, photoInfo.path, callback);
		}
		// Tags are rewritten on every bind because recycled cells move to new positions.
		viewHolder.toggleButton.setTag(position);
		viewHolder.actionButton.setTag(position);
		viewHolder.toggleButton.setOnClickListener(new ToggleClickListener(this, viewHolder.actionButton));
		// Both branches set the state explicitly so that a recycled cell does not keep the
		// previous row's check.
		if (checkedItems.contains(items.get(position))) {
			viewHolder.toggleButton.setChecked(true);
			viewHolder.actionButton.setSelected(true);
		} else {
			viewHolder.toggleButton.setChecked(false);
			viewHolder.actionButton.setSelected(false);
		}
		return convertView;
	}
}
