/*
 * Applies the album grid's selection rule to the full photo list of ShowAllPhotoActivity, capped
 * at AlbumConstants.maxCount. Entries come from the static ShowAllPhotoActivity.photoPaths and are
 * stored in the shared PhotoStore.selectedPhotos. An accepted toggle rewrites chooseCount as the
 * confirm text plus (count/max), then calls refreshCount.
 */
package com.garberia.basalbodytemperature.community;

import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.utils.AlbumConstants;
import com.garberia.basalbodytemperature.community.utils.PhotoStore;
import com.garberia.util.adapter.ToggleCheckListener;

final class AllPhotoCheckListener implements ToggleCheckListener {

	final ShowAllPhotoActivity activity;
	
	AllPhotoCheckListener(ShowAllPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(ToggleButton toggleButton, int index, boolean isChecked, Button bt) {
		// A new check at or above the cap is reverted and always toasted; unlike the album
		// listener, it does not check whether the path is already selected.
		if (PhotoStore.selectedPhotos.size() >= AlbumConstants.maxCount && isChecked) {
			bt.setSelected(false);
			toggleButton.setChecked(false);
			Toast.makeText(
					activity,
					R.string.selected_photos_exceed,
					200).show();
		} else {
			if (isChecked) {
				bt.setSelected(true);
				PhotoStore.selectedPhotos.add(ShowAllPhotoActivity.photoPaths.get(index));
				activity.chooseCount.setText(activity.getResources().getString(R.string.action_confirm)+ "(" 
						+ PhotoStore.selectedPhotos.size() + "/"
						+ AlbumConstants.maxCount + ")");
			} else {
				bt.setSelected(false);
				PhotoStore.selectedPhotos.remove(ShowAllPhotoActivity.photoPaths.get(index));
				activity.chooseCount.setText(activity.getResources().getString(R.string.action_confirm) + "(" 
						+ PhotoStore.selectedPhotos.size() + "/"
						+ AlbumConstants.maxCount + ")");
			}
			activity.refreshCount();
		}
	}
}
