/*
 * Shows every photo of one album folder in a grid, lets the user tick photos into the shared
 * PhotoStore selection, and shows the count against AlbumConstants.maxCount. onCreate sets the
 * title from the "folderName" extra. initServices then registers a broadcast receiver and builds
 * the grid over the static photoPaths list, and refreshCount enables or disables the preview and
 * confirm buttons. Confirming closes the folder list and album screens through ActivityStack
 * together with this one.
 */
package com.garberia.basalbodytemperature.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.utils.AlbumConstants;
import com.garberia.basalbodytemperature.community.utils.PhotoStore;
import com.garberia.util.ViewHelper;
import com.garberia.util.adapter.PhotoGridAdapter2;
import com.garberia.util.myactivity.ActivityStack;
import com.garberia.util.myactivity.MyActivity;

import java.util.ArrayList;

public class ShowAllPhotoActivity extends MyActivity implements View.OnClickListener{

	private GridView photoGrid;
    /**
     * Static path list handed to the grid adapter; nothing in this class adds to it.
     */
    public static ArrayList photoPaths = new ArrayList();
    PhotoGridAdapter2 adapter;
    private TextView previewButton;
    TextView chooseCount;
    
    private TextView titleText;
    private LinearLayout backLayout;
    
    private ProgressBar pamProgressBar;
    private Context context6;
    private Intent intent;
	
	@Override
	protected final void initServices() {
		// Registered here and unregistered in onDestroy; the receiver listens for the custom
		// data.broadcast.action.
		IntentFilter filter = new IntentFilter("data.broadcast.action");
		registerReceiver(photoReceiver, filter);
		// Looks up views, so it only works after setContentView in onCreate.
		pamProgressBar = (ProgressBar) findViewById(R.id.photo_pamProgressBar);
		pamProgressBar.setVisibility(View.GONE);
		photoGrid = (GridView)findViewById(R.id.all_photo_gridview);
		adapter = new PhotoGridAdapter2(this,photoPaths,PhotoStore.selectedPhotos);
		photoGrid.setAdapter(adapter);
		
		chooseCount = (TextView)findViewById(R.id.all_photo_text_choose);
	}
	
	@Override
	protected final void initListeners() {
		super.initListeners();
		backLayout = ViewHelper.showContentLayout(this);
		backLayout.setOnClickListener(this);
		titleText = ViewHelper.setTitle(this, R.string.post);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_photo);
		ActivityStack.push(this);
		context6 = this;
		initListeners();
		previewButton = (TextView) findViewById(R.id.all_photo_text_preview);
		chooseCount = (TextView) findViewById(R.id.all_photo_text_choose);
		intent = getIntent();
		String folderName = intent.getStringExtra("folderName");
		String folderShort = null;
		// Names longer than 8 characters are cut to their first 9 plus "...", so a 12-character
		// name shows 9 characters and an ellipsis.
		if(folderName.length()>8){
			folderShort = folderName.substring(0, 9)+"...";
		}else{
			folderShort = folderName;
		}
		titleText.setText(folderShort);
		previewButton.setOnClickListener(this);
		// Runs after initListeners has set titleText and before the adapter listener is attached,
		// since the adapter is created inside it.
		initServices();
		adapter.setListener(new AllPhotoCheckListener(this));
		chooseCount.setOnClickListener(this);
		refreshCount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contentPanel:
			finish();
			break;
		case R.id.all_photo_text_preview:
			if (PhotoStore.selectedPhotos.size() > 0) {
				// Reuses the incoming intent, so GalleryActivity also receives folderName; the
				// position is passed as the string "2".
				intent.putExtra("position", "2");
				intent.setClass(this,GalleryActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.all_photo_text_choose:
			//发帖页面
			chooseCount.setClickable(false);
			// Closes the folder list and album screens kept in ActivityStack, then this one,
			// leaving the screen beneath them.
			ActivityStack.finishClasses(new Class[]{ImageFileActivity.class,AlbumActivity.class});
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * With nothing chosen, both buttons get the selected look and lose their click listener. The
	 * label shows the ok text and the count over maxCount, for example (3/9) with 3 picked and a
	 * maxCount of 9.
	 */
	public final void refreshCount(){
		if (PhotoStore.selectedPhotos.size() > 0) {
			chooseCount.setText(getResources().getString(R.string.ok) + "(" + PhotoStore.selectedPhotos.size() + "/" + AlbumConstants.maxCount + ")");
			previewButton.setSelected(false);
			previewButton.setOnClickListener(this);
			chooseCount.setSelected(false);
			chooseCount.setOnClickListener(this);
		} else {
			chooseCount.setText(getResources().getString(R.string.ok) + "(" + PhotoStore.selectedPhotos.size() + "/" + AlbumConstants.maxCount + ")");
			previewButton.setSelected(true);
			previewButton.setOnClickListener(null);
			chooseCount.setSelected(true);
			chooseCount.setOnClickListener(null);
		}
	}
	
	/**
	 * A field initializer, so the receiver exists before onCreate registers it through
	 * initServices.
	 */
	BroadcastReceiver photoReceiver = new AllPhotoReceiver(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initServices.
		unregisterReceiver(photoReceiver);
	
	}

	@Override
	protected void onRestart() {
		// Recomputed on return, so selection changes made while this screen was stopped show up.
		refreshCount();
		super.onRestart();
	}
	
}
