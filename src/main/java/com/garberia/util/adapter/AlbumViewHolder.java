/*
 * Holds the views of one album row, looked up once at inflation and kept in the row's tag, so
 * AlbumAdapter can rebind recycled rows without searching again.
 */
package com.garberia.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 相册内部条目的显示
 * 
 */
final class AlbumViewHolder {
	final AlbumAdapter adapter;

	public ImageView coverView;// 目录前的快照
	public ImageView photoView;// 显示图片
	public ImageView badgeView;// 选择徽章
	public TextView folderNameView;// 目录名称
	public TextView countView;// 图片数量

	private AlbumViewHolder(AlbumAdapter albumadapter) {
		adapter = albumadapter;
	}

	AlbumViewHolder(AlbumAdapter albumadapter, byte unused) {
		this(albumadapter);
	}

}
