/*
 * Opens ShowAllPhotoActivity for one album folder. On click it points the static
 * ShowAllPhotoActivity.photoPaths at that folder's photo list and passes the folder name as the
 * folderName extra. It then starts the activity from the adapter's context and makes the row's
 * badge view visible.
 */
package com.garberia.util.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.garberia.basalbodytemperature.community.AlbumActivity;
import com.garberia.basalbodytemperature.community.ShowAllPhotoActivity;
import com.garberia.basalbodytemperature.community.utils.AlbumFolder;

import java.util.ArrayList;

/**
 * 相册目录的点击事件
 * 
 */
final class FolderClickListener implements View.OnClickListener {
	final AlbumAdapter adapter;
	private Intent intent;
	private ImageView imageView;
	private int position;

	public FolderClickListener(AlbumAdapter albumadapter, int positionIndex,
			Intent intent, ImageView image) {
		adapter = albumadapter;
		position = positionIndex;
		this.intent = intent;
		imageView = image;
	}

	@Override
	public void onClick(View view) {
		//设置静态变量photoPaths为该相册中的图片列表
		ShowAllPhotoActivity.photoPaths = (ArrayList) ((AlbumFolder) AlbumActivity.albums
				.get(position)).photos;
		Intent it = new Intent();
		it.putExtra("folderName",
				((AlbumFolder) AlbumActivity.albums.get(position)).name);
		it.setClass(adapter.context, ShowAllPhotoActivity.class);

		adapter.context.startActivity(it);
		imageView.setVisibility(View.VISIBLE);
	}
}
