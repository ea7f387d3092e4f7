/*
 * Handles taps in the composer's image grid, where the cell just after the selected photos acts as
 * the add button.
 */
package com.garberia.basalbodytemperature.community;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.utils.PhotoStore;

final class SendPostImageItemClickListener implements AdapterView.OnItemClickListener {

	final SendPostActivity activity;
	
	SendPostImageItemClickListener(SendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
		// A position equal to selectedPhotos.size() is the add cell. Example: with 3 photos,
		// positions 0 to 2 open the gallery and position 3 shows the photo popup at the bottom of
		// send_post_page.
		if (position == PhotoStore.selectedPhotos.size()) {
			// 如果是点击添加，按钮，就会弹出一个PopupWindow
			Log.v("tkz", "----------");
			activity.photoPopup.showAtLocation(
					(View) activity.findViewById(R.id.send_post_page),
					Gravity.BOTTOM, 0, 0);
		} else {
			Intent intent = new Intent(activity.context, GalleryActivity.class);
			// The gallery receives the string extra position set to 1 and the tapped index as the
			// int extra ID.
			intent.putExtra("position", "1");
			intent.putExtra("ID", position);
			activity.startActivity(intent);
		}
	}
}
