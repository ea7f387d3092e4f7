/*
 * Main-thread handler for the profile screen, routing on message code. Code 0 shows the
 * saving_complete3 message and, one second later, runs PersonalDataSaveTask to write locally and
 * close the screen; 5556 reloads the avatar from the photo directory. Every other code is a
 * failure: a save-failure message plus a toast built from the code and any text in obj.
 */
package com.garberia.basalbodytemperature.account;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;
import com.garberia.util.photo.DensityUtil;
import com.garberia.util.photo.ImageCropper;
import com.garberia.util.photo.ImagePicker;

import java.io.File;

final class PersonalDataHandler extends Handler {
	final PersonalDataActivity activity;

	PersonalDataHandler(PersonalDataActivity activity) {
		super();
		this.activity = activity;
	}

	@Override public final void handleMessage(Message msg) {

		switch (msg.what) {
			case 0: {
				LoadingDialogManager.showTimedMessage(R.string.saving_complete3);
				// The task runs on this handler's thread after 1000 ms, so the completion message
				// is visible before the screen finishes.
				postDelayed(new PersonalDataSaveTask(this),1000);
				break;
			}
			case 5556:
				if (activity.currentFamily.getAvatar() != null) {
					Log.v("test", "dto.getAvatar()::" + activity.currentFamily.getAvatar());
					if (activity.currentFamily.getAvatar().length() > 0) {
						// Only the file name after the last slash is used, e.g. a/b/x.jpg loads
						// photoDir/x.jpg.
						String[] str = activity.currentFamily.getAvatar().split("/");
						File avatar = new File(ImagePicker.photoDir,str[str.length - 1]);
						if (avatar.exists()) {
							int reqWidth = DensityUtil.dipToPx(activity.context, 73.0F);
							int reqHeight = DensityUtil.dipToPx(activity.context, 73.0F);
							int inSampleSize = ImageCropper.calculateSampleSize(avatar.getPath(), reqWidth, reqHeight);
							try {
								activity.avatarBitmap = ImageCropper.decodeSampledFile(avatar.getPath(), inSampleSize);
							} catch (Exception e) {
								e.printStackTrace();
							}

							activity.avatarImage.setImageBitmap(activity.avatarBitmap);
							activity.avatarImage.setBackground(null);
						}
					}
				}
				break;
			default:
				String json = null;
				if (msg.obj != null) {
					// Any non-null obj is turned into text; a null obj passes null to
					// ErrorMessages.
					json = String.valueOf(msg.obj);
				}
				LoadingDialogManager.showTimedMessage(R.string.save_failure);
				String errorMessage = ErrorMessages.getErrorMessage(activity.context, msg.what, json);
				activity.showToast(errorMessage);
				break;
		}
	}


}
