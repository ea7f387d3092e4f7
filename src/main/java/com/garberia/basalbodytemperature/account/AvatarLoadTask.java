/*
 * Downloads the avatar named in the given family record into the personal data screen's
 * avatarBitmap, then posts a refresh through that screen's handler.
 */
package com.garberia.basalbodytemperature.account;

import android.util.Log;

import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.photo.PhotoDownloader;
import com.garberia.util.thread.BaseTask;

public final class AvatarLoadTask extends BaseTask {
	final PersonalDataActivity activity;

	public AvatarLoadTask(PersonalDataActivity paramPersonalDataActivity,
			FamilyDTO paramFamilyDTO) {
		super(paramFamilyDTO);
		this.activity = paramPersonalDataActivity;
	}

	public final void run() {
		if (family == null) {
			return;
		}
		// Cleared before the check, so a record with no avatar ends with no bitmap and no refresh
		// message.
		activity.avatarBitmap = null;
		if ((family.getAvatar() != null) && (family.getAvatar().length() > 0)) {
			String[] arrayOfString = family.getAvatar()
					.split("/");
			// Only the last path segment is sent as the photo name; for example "x/y/p.jpg" gives
			// "p.jpg". Both outcomes below post the refresh, so the screen redraws even when the
			// download returns null.
			activity.avatarBitmap = new PhotoDownloader()
					.downloadPhoto(activity.config
							.getMemberId(), arrayOfString[(-1 + arrayOfString.length)]);
			if (activity.avatarBitmap != null) {
				Log.d("test", "");
				PersonalDataActivity.sendAvatarRefreshMessage(activity.handler);
				return;
			}
			Log.d("loadAva", "");
			PersonalDataActivity.sendAvatarRefreshMessage(activity.handler);
		}
	}
}
