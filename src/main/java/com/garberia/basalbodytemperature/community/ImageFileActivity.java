/*
 * Shows the photo albums in a grid through AlbumAdapter, with a back control that finishes the
 * screen. It pushes itself onto ActivityStack so that GalleryActivity can close it together with
 * the other picking screens.
 */
package com.garberia.basalbodytemperature.community;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.ViewHelper;
import com.garberia.util.adapter.AlbumAdapter;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;

public class ImageFileActivity extends MyActivity {
	private Context context;
	private AlbumAdapter adapter;

	@Override
	protected final void initViews() {
		GridView gridView = (GridView)findViewById(R.id.myGrid);
		this.adapter = new AlbumAdapter(this);
		gridView.setAdapter(this.adapter);
		
	}
	@Override
	protected final void initListeners() {
		super.initListeners();
		ViewHelper.showContentLayout(this).setOnClickListener(new FinishClickListener(this));
		ViewHelper.setTitle(this, R.string.photo);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_image_file);
		// This registration is what lets ActivityStack.finishClasses close this screen later.
		ActivityStack.push(this);
		this.context = this;
		this.initViews();
		this.initListeners();

	}

}
