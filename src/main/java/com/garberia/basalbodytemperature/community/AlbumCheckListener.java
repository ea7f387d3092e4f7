/*
 * Keeps the shared PhotoStore.selectedPhotos list within AlbumConstants.maxCount as photos are
 * toggled in the album grid. A check adds activity.images.get(index) to that list and an uncheck
 * removes it. Either way the confirm label is rewritten as count/max and
 * activity.updateSelectionView is called. A refused check changes neither the list nor the label.
 */
package com.garberia.basalbodytemperature.community;

import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.utils.AlbumConstants;
import com.garberia.basalbodytemperature.community.utils.PhotoStore;
import com.garberia.util.adapter.ToggleCheckListener;

final class AlbumCheckListener implements ToggleCheckListener {
	
	final AlbumActivity activity;
	
	AlbumCheckListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(ToggleButton toggleButton, int index, boolean isChecked, Button bt) {
		// At the limit a new check is reset to off with a toast; unchecking still works at the
		// limit.
		if (PhotoStore.selectedPhotos.size() >= AlbumConstants.maxCount && isChecked) {
			// 关闭
			toggleButton.setChecked(false);
			bt.setSelected(false);
			// The toast appears only when the photo is not already selected, so checking an
			// already selected photo at the limit stays silent.
			if (!PhotoStore.selectedPhotos.contains(activity.images.get(index))) {
				Toast.makeText(activity, R.string.selected_photos_exceed, 200).show();
			}
		} else {
			if (isChecked) {
				bt.setSelected(true);
				PhotoStore.selectedPhotos.add(activity.images.get(index));
				// Example: with maxCount 9 and the fourth photo just added, the label becomes the
				// confirm text followed by (4/9).
				activity.confirmText.setText(activity.getResources().getString(R.string.action_confirm)+ "(" 
						+ PhotoStore.selectedPhotos.size() + "/"
						+ AlbumConstants.maxCount + ")");
			} else {
				PhotoStore.selectedPhotos.remove(activity.images.get(index));
				bt.setSelected(false);
				activity.confirmText.setText(activity.getResources().getString(R.string.action_confirm) + "(" 
						+ PhotoStore.selectedPhotos.size() + "/"
						+ AlbumConstants.maxCount + ")");
			}
			activity.updateSelectionView();
		}
	}
}
