/*
 * Shows the photos of every album from AlbumManager in one grid and records picks in the shared
 * PhotoStore.selectedPhotos list. onCreate registers a broadcast receiver, loads the data, builds
 * the adapter and then sets the button states. The confirm label always shows "(picked/maxCount)".
 * updateSelectionView turns the gallery and confirm buttons off while nothing is picked, and it
 * runs again in onRestart to pick up changes made on other screens. Taps on cancel, confirm,
 * gallery and header go through onClick, which finishes the activity or opens GalleryActivity or
 * ImageFileActivity.
 */
package com.garberia.basalbodytemperature.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.utils.AlbumConstants;
import com.garberia.basalbodytemperature.community.utils.AlbumFolder;
import com.garberia.basalbodytemperature.community.utils.AlbumManager;
import com.garberia.basalbodytemperature.community.utils.AlbumPhoto;
import com.garberia.basalbodytemperature.community.utils.PhotoStore;
import com.garberia.util.ViewHelper;
import com.garberia.util.adapter.PhotoGridAdapter2;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表
 */
public class AlbumActivity extends MyActivity implements View.OnClickListener {
	// GridView
	private GridView gridView;
	// 空视图
	private TextView emptyView;
	// 画廊
	private TextView galleryButton;
	private Context context2;
	/**
	 * The launching Intent is kept and reused to start GalleryActivity and ImageFileActivity, so
	 * the extras it came with are passed on to them.
	 */
	private Intent intent;
	private LinearLayout headerLayout;
	private TextView rightButton;
	/** 相册图片数据列表 */
	public static List albums;
	/** 相册计算类 */
	private AlbumManager albumManager;
	/** 缺省位图 */
	public static Bitmap defaultBitmap;
	/**
	 * Registered in onCreate for "data.broadcast.action" and unregistered in onDestroy; keep the
	 * two calls paired.
	 */
	BroadcastReceiver dataReceiver = new AlbumRefreshReceiver(this);
	// 完成
	TextView confirmText;
	/**
	 * A flat list of every photo across all albums, built in initServices and handed to the grid
	 * adapter.
	 */
	ArrayList images;

	PhotoGridAdapter2 adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_list);
		ActivityStack.push(this);
		context2 = this;
		// 创建广播过滤器对象，并指定其BroadcastReceiver要处理的广播的action
		IntentFilter dataUpdateFilter = new IntentFilter("data.broadcast.action");
		this.registerReceiver(dataReceiver, dataUpdateFilter);
		// 缺省位图
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.default_logo);
		// initServices must run before the next three lines, because it creates adapter and finds
		// confirmText, which are still null until then.
		initServices();
		adapter.setListener(new AlbumCheckListener(this));
		confirmText.setOnClickListener(this);
		// Sets the button states for the current selection count, for example turning both buttons
		// off when the shared list is empty.
		updateSelectionView();
	}

	/**
	 * 初始化相册数据与控件
	 */
	@Override
	protected final void initServices() {
		this.albumManager = AlbumManager.getInstance();
		this.albumManager.init(getApplicationContext());
		// Writes the static albums field, so every instance of this activity sees the most
		// recently loaded album list.
		this.albums = this.albumManager.getAlbums();
		this.images = new ArrayList();
		// Appends each folder's photos in album order; with no albums, images stays empty and the
		// grid shows emptyView instead.
		for (int i = 0; i < this.albums.size(); i++) {
			this.images.addAll(((AlbumFolder) this.albums.get(i)).photos);
		}
		initListeners();
		galleryButton = (TextView) findViewById(R.id.album_list_selected_gallery);
		galleryButton.setOnClickListener(this);
		this.intent = getIntent();
		// 初始化视图
		this.gridView = (GridView) findViewById(R.id.grid_view);
		// The adapter gets the shared PhotoStore.selectedPhotos list, so selections made here are
		// seen by the other photo screens.
		this.adapter = new PhotoGridAdapter2(this, this.images, PhotoStore.selectedPhotos);

		this.gridView.setAdapter(this.adapter);
		this.emptyView = ((TextView) findViewById(R.id.empty_view));
		this.gridView.setEmptyView(this.emptyView);
		this.confirmText = ((TextView) findViewById(R.id.album_list_selected_complete));
		// The label is the text resource followed by "(count/maxCount)"; for example, 3 picked
		// with a maxCount of 9 gives "(3/9)".
		this.confirmText.setText(getResources()
				.getString(R.string.label_completeTxt)
				+ "("
				+ PhotoStore.selectedPhotos.size()
				+ "/"
				+ AlbumConstants.maxCount + ")");
	}

	@Override
	protected final void initListeners() {
		super.initListeners();
		headerLayout = ViewHelper.showContentLayout(this);
		headerLayout.setOnClickListener(this);
		ViewHelper.setTitle(this, R.string.label_cancel);
		// 取消
		rightButton = ViewHelper.setSubtitle(this, R.string.cancel);
		rightButton.setOnClickListener(this);
	}

	/**
	 * 更新被选择视图。点击时，更新被选择图片个数
	 */
	public final void updateSelectionView() {
		// Both branches write the same label and differ only in button state: with zero picked,
		// both buttons are marked selected and their listeners are cleared, so taps do nothing.
		if (PhotoStore.selectedPhotos.size() > 0) {
			// 完成
			this.confirmText.setText(getResources().getString(
					R.string.label_completeTxt)
					+ "("
					+ PhotoStore.selectedPhotos.size()
					+ "/" + AlbumConstants.maxCount + ")");
			this.galleryButton.setSelected(false);
			// The listener is set again because the empty-selection branch removes it.
			this.galleryButton.setOnClickListener(this);
			this.confirmText.setSelected(false);
			this.confirmText.setOnClickListener(this);
		} else {
			this.confirmText.setText(getResources().getString(
					R.string.label_completeTxt)
					+ "("
					+ PhotoStore.selectedPhotos.size()
					+ "/" + AlbumConstants.maxCount + ")");
			this.galleryButton.setSelected(true);
			this.galleryButton.setOnClickListener(null);
			this.confirmText.setSelected(true);
			this.confirmText.setOnClickListener(null);
		}
	}

	/**
	 * 从已选图片中移除，并更新已选个数
	 */
	boolean removeSelectedImage(AlbumPhoto item) {
		// Returns false and leaves the label as it is when the item is not in the shared list;
		// List.contains matches items with equals.
		if (PhotoStore.selectedPhotos.contains(item)) {
			PhotoStore.selectedPhotos.remove(item);
			this.confirmText.setText(getResources().getString(
					R.string.label_completeTxt)
					+ "("
					+ PhotoStore.selectedPhotos.size()
					+ "/" + AlbumConstants.maxCount + ")");
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 取消
		case R.id.subtitlePanel:
			finish();
			break;
		// 完成
		case R.id.album_list_selected_complete:
			finish();
			break;
		// 画廊
		case R.id.album_list_selected_gallery:
			// Opens the gallery only when at least one photo is picked, passing "position" as the
			// string "1".
			if (PhotoStore.selectedPhotos.size() > 0) {
				this.intent.putExtra("position", "1");
				this.intent.setClass(this, GalleryActivity.class);
				startActivity(this.intent);
			}
			break;
		// Tapping the header opens ImageFileActivity with the same launch Intent.
		case R.id.contentPanel:
			this.intent.setClass(this, ImageFileActivity.class);
			startActivity(this.intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(dataReceiver);
	}

	@Override
	protected void onRestart() {
		// Refreshes the count and the button states, because other screens share the selection
		// list and may have changed it while this one was stopped.
		updateSelectionView();
		super.onRestart();
	}

}
