/*
 * Feeds photo album folders from the static AlbumActivity.albums list into an Android list or
 * grid. Each row shows the folder's name and photo count, and its first photo as the picture. That
 * picture is requested through BitmapCache.display with AlbumImageCallback, which matches each
 * result against the path kept in the view's tag. A FolderClickListener made on every bind opens
 * ShowAllPhotoActivity for that folder. The constructor casts its context to Activity, so the
 * adapter has to be built from an Activity.
 */
package com.garberia.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.AlbumActivity;
import com.garberia.basalbodytemperature.community.utils.AlbumFolder;
import com.garberia.basalbodytemperature.community.utils.AlbumPhoto;
import com.garberia.basalbodytemperature.community.utils.BitmapCache;
import com.garberia.basalbodytemperature.community.utils.ImageLoadCallback;

/**
 * 相册的adapter
 * 
 */
public final class AlbumAdapter extends BaseAdapter {
	/**
	 * Used for inflating rows, and read by FolderClickListener to start the photo screen.
	 */
	Context context;
	final String tag = getClass().getSimpleName();
	ImageLoadCallback callback;
	/**
	 * Overwritten on every getView call, so it only ever describes the row bound most recently.
	 */
	AlbumViewHolder holder;
	BitmapCache bitmapCache;

	/**
	 * 图片显示控制参数1：文件夹Intent,2：屏幕显示信息
	 */
	private Intent intent;
	private DisplayMetrics metrics;

	public AlbumAdapter(Context context) {
		// One callback serves every row; it tells rows apart by the ImageView tag, not by
		// position.
		callback = new AlbumImageCallback(this);
		holder = null;
		bitmapCache = new BitmapCache();
		this.context = context;
		//获取到Activity的Intent
		intent = ((Activity) context).getIntent();
		metrics = new DisplayMetrics();
		//{将窗口的信息放在metrics中}
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
	}

	@Override
	public int getCount() {
		// Row count reads the static album list directly, so notifyDataSetChanged must be called
		// after that list changes.
		return AlbumActivity.albums.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the AlbumFolder at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.photoalbum_ablumfolder_item, null);
			holder = new AlbumViewHolder(this, (byte) 0);
			holder.coverView = (ImageView) convertView
					.findViewById(R.id.paff_cover_iv);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.paff_title_iv);
			holder.badgeView = (ImageView) convertView
					.findViewById(R.id.image_badge);
			holder.folderNameView = (TextView) convertView
					.findViewById(R.id.paff_folder_name_tv);
			holder.countView = (TextView) convertView
					.findViewById(R.id.paff_sum_tv);
			holder.photoView.setAdjustViewBounds(true);
			holder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Kept in the tag so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		String uri;
		holder.folderNameView
				.setText(((AlbumFolder) AlbumActivity.albums.get(position)).name);
		holder.countView.setText(((AlbumFolder) AlbumActivity.albums
				.get(position)).count
				+ "");
		// A non-null photo list must hold at least one photo, since its first entry becomes the
		// cover.
		if (((AlbumFolder) AlbumActivity.albums.get(position)).photos != null)
			uri = ((AlbumPhoto) ((AlbumFolder) AlbumActivity.albums
					.get(position)).photos.get(0)).path;
		else
			uri = "android_hybrid_camera_default";
		// Any path containing the marker text also gets the icon instead of a load.
		if (uri.contains("android_hybrid_camera_default")) {
			// The tag is set for the icon too, so a late bitmap for this view's earlier path no
			// longer matches in the callback.
			holder.photoView.setTag(uri);
			holder.photoView.setImageResource(R.drawable.picture_icon);
		} else {
			AlbumPhoto albumphoto = (AlbumPhoto) ((AlbumFolder) AlbumActivity.albums
					.get(position)).photos.get(0);
			// Must precede display: if a recycled view is retagged from /a.jpg to /b.jpg, the
			// callback drops the bitmap that arrives for /a.jpg.
			holder.photoView.setTag(albumphoto.path);
			bitmapCache.display(holder.photoView, albumphoto.thumbnailPath,
					albumphoto.path, callback);
		}

		// A new listener on each bind captures the current position and this row's badge view.
		holder.photoView.setOnClickListener(new FolderClickListener(this,
				position, intent, holder.badgeView));
		return convertView;
	}
}
