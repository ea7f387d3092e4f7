/*
 * Previews the photos picked so far, held in the shared PhotoStore.selectedPhotos, as zoomable
 * PhotoViews in a ViewPagerFixed, and lets the user remove them one at a time. onCreate builds one
 * black-backed PhotoView per stored bitmap and opens the page given by the "ID" extra. Removing a
 * photo edits both PhotoStore and photoViews at currentIndex, so the pages and the store stay in
 * step. Removing the last photo clears the store, broadcasts "data.broadcast.action" and closes
 * the screen.
 */
package com.garberia.basalbodytemperature.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.utils.AlbumConstants;
import com.garberia.basalbodytemperature.community.utils.AlbumPhoto;
import com.garberia.basalbodytemperature.community.utils.PhotoStore;
import com.garberia.basalbodytemperature.community.zoom.PhotoView;
import com.garberia.basalbodytemperature.community.zoom.ViewPagerFixed;
import com.garberia.util.ViewHelper;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends MyActivity implements View.OnClickListener {
	private LinearLayout leftButton;
	private TextView rightButton;
	private TextView selectedCountView;

	public List allPhotos = new ArrayList();
	public List selectedPhotos = new ArrayList();
	public List pathList = new ArrayList();
	private int position;

	private ViewPagerFixed viewPager;
	private GalleryPagerAdapter pageAdapter;
	private Context context;
	private Intent intent;

	/**
	 * Page index used when removing a photo from PhotoStore and photoViews.
	 */
	int currentIndex = 0;
	/**
	 * Stays null when nothing is selected, and the adapter is then given null.
	 */
	private ArrayList photoViews = null;

	private OnPageChangeListener pageChangeListener = new GalleryPageChangeListener(this);

	@Override
	protected final void initListeners() {
		super.initListeners();

		leftButton = ViewHelper.showContentLayout(this);
		leftButton.setOnClickListener(this);
		rightButton = ViewHelper.showRightText(this, R.string.finishSelect);
		rightButton.setOnClickListener(this);
		ViewHelper.setTitle(this, R.string.selected_photo_title);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contentPanel:
			this.finish();
			break;
		case R.id.selectedCount:
			Log.v("tkz","退出全部的activty：：");
			// Closes the album-picking screens registered with ActivityStack, then this one.
			ActivityStack.finishClasses(new Class[]{
					AlbumActivity.class, 
					ImageFileActivity.class,
					ShowAllPhotoActivity.class,
					});
			this.finish();
			break;

		case R.id.rightText:
			// With no pages or a single page, removing empties the selection: the store and its
			// count reset to 0 and the label reads "(0/" + maxCount + ")".
			if (photoViews == null || photoViews.size() == 1) {
				PhotoStore.selectedPhotos.clear();
				PhotoStore.count = 0;

				selectedCountView.setText(getResources().getString(R.string.selected_count) + "(" + PhotoStore.selectedPhotos.size() + "/" + AlbumConstants.maxCount + ")");

				Intent intent = new Intent("data.broadcast.action");
				sendBroadcast(intent);
				this.finish();
			}else{
				// The store entry and the page are removed at the same index; for example,
				// removing at currentIndex 1 of 3 photos leaves 2 and a label of "(2/" + maxCount
				// + ")".
				PhotoStore.selectedPhotos.remove(this.currentIndex);
				PhotoStore.count--;

				// The pager's views are cleared before the adapter is handed the shorter list and
				// notified.
				viewPager.removeAllViews();
				// 更新显示的图片
				photoViews.remove(this.currentIndex);
				pageAdapter.setImages(photoViews);

				selectedCountView.setText(getResources().getString(R.string.selected_count) + "(" + PhotoStore.selectedPhotos.size() + "/" + AlbumConstants.maxCount + ")");
				pageAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_gallery);
		context = this;
		this.initListeners();

		this.selectedCountView = (TextView) findViewById(R.id.selectedCount);
		this.selectedCountView.setOnClickListener(this);

		intent = getIntent();
		// The "position" extra arrives as a string and is parsed with Integer.parseInt; text that
		// is not a number throws NumberFormatException.
		position = Integer.parseInt(intent.getStringExtra("position"));

		// With an empty selection, the count label is marked selected and loses its click
		// listener, so tapping it closes nothing.
		if (PhotoStore.selectedPhotos.size() > 0) {
			selectedCountView.setText(getResources().getString(R.string.selected_count) + "(" + PhotoStore.selectedPhotos.size() + "/" + AlbumConstants.maxCount + ")");
			selectedCountView.setSelected(false);
			selectedCountView.setOnClickListener(this);
		}else{
			selectedCountView.setSelected(true);
			selectedCountView.setOnClickListener(null);
		}

		viewPager = (ViewPagerFixed) findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(pageChangeListener);

		for (int i = 0;i < PhotoStore.selectedPhotos.size();i++) {
			Bitmap b = ((AlbumPhoto) PhotoStore.selectedPhotos.get(i)).getBitmap();
			if (photoViews == null) {
				photoViews = new ArrayList();
			}
			PhotoView imageView = new PhotoView(GalleryActivity.this);
			imageView.setBackgroundColor(0xff000000);
			imageView.setImageBitmap(b);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			photoViews.add(imageView);
		}

		this.pageAdapter = new GalleryPagerAdapter(this, photoViews);
		viewPager.setAdapter(pageAdapter);
		// The first page shown comes from the int extra "ID", defaulting to 0.
		int id = intent.getIntExtra("ID", 0);
		viewPager.setCurrentItem(id);
	}
}
