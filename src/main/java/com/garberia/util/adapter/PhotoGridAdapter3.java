/*
 * Shows the photos in the static PhotoStore.selectedPhotos as grid cells, followed by an add icon,
 * up to nine cells. refreshProgress starts a ProgressRunnable on a new thread. Its messages reach
 * RefreshHandler on the thread that built this adapter, which calls notifyDataSetChanged there.
 */
package com.garberia.util.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.utils.AlbumPhoto;
import com.garberia.basalbodytemperature.community.utils.PhotoStore;

/**
 * 形式一：多个图片形式显示图片
 * 
 */
public final class PhotoGridAdapter3 extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;

	public PhotoGridAdapter3(Context context) {
		super();
		selectedPosition = -1;
		// A Handler created without a Looper binds to the constructing thread, so the adapter must
		// be built on the UI thread for its refreshes to touch views.
		handler = new RefreshHandler(this);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	private int selectedPosition;
	Handler handler;

	public void refreshProgress() {
		new Thread(new ProgressRunnable(this)).start();
	}

	@Override
	public int getCount() {
		// Photos plus one add cell, capped at nine: 3 photos give 4 cells, 8 give 9, and 9 or more
		// give 9 with no add cell.
		return PhotoStore.selectedPhotos.size() >= 9 ? 9 : PhotoStore.selectedPhotos.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PhotoGridViewHolder2 holder;
		if (view == null) {
			view = inflater
					.inflate(R.layout.photo_grid_item, parent, false);
			holder = new PhotoGridViewHolder2(this);
			holder.imageView = (ImageView) view
					.findViewById(R.id.pgi_person_image_iv);
			view.setTag(holder);
		} else {
			holder = (PhotoGridViewHolder2) view.getTag();
		}
		
		//设置图片的显示状态
		if (position == PhotoStore.selectedPhotos.size()) {
			// The cell whose index equals the photo count is the add button.
			holder.imageView.setScaleType(ScaleType.FIT_CENTER);
			holder.imageView.setImageResource(R.drawable.add_icon);
			if (position == 9) {
				holder.imageView.setScaleType(ScaleType.CENTER_CROP);
				holder.imageView.setVisibility(View.GONE);
			}
		} else {
			holder.imageView.setImageBitmap(((AlbumPhoto) PhotoStore.selectedPhotos.get(position))
					.getBitmap());
		}
		return view;
	}

}
