/*
 * Handler for the account fragment that, on message 5556, reloads the avatar from the local photo
 * directory into the fragment's avatar view. It reads the avatar name from the fragment's family
 * record, decodes a downsampled bitmap and sets it on the view, clearing the view's background;
 * other message codes are ignored.
 */
package com.garberia.basalbodytemperature.account;

import android.os.Handler;
import android.os.Message;

import com.garberia.util.photo.DensityUtil;
import com.garberia.util.photo.ImageCropper;
import com.garberia.util.photo.ImagePicker;

import java.io.File;

/**
 * 展示更新后账户页面的头像
 */
final class AccountAvatarHandler extends Handler {
	final AccountFragment fragment;

	AccountAvatarHandler(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final  void handleMessage(Message msg) {
		switch (msg.what) {
		case 5556:
			if (fragment.family.getAvatar() !=null && fragment.family.getAvatar().length() > 0) {
				// Only the last path segment is kept, so an avatar value such as a/b/x.jpg maps to
				// the file x.jpg inside photoDir.
				String[] str = fragment.family.getAvatar().split("/");
				File avatar = new File(ImagePicker.photoDir,str[str.length - 1]);
				if (avatar.exists()) {
					int reqWidth = DensityUtil.dipToPx(fragment.context, 73.0F);
					int reqHeight = DensityUtil.dipToPx(fragment.context, 73.0F);
					int inSampleSize = ImageCropper.calculateSampleSize(avatar.getPath(), reqWidth, reqHeight);
					try {
						// If decoding throws, the exception is logged and whatever bitmap the
						// fragment already held is still set on the view.
						fragment.avatarBitmap = ImageCropper.decodeSampledFile(avatar.getPath(), inSampleSize);
					} catch (Exception e) {
						e.printStackTrace();
					}
					fragment.avatarView.setImageBitmap(fragment.avatarBitmap);
					fragment.avatarView.setBackground(null);
				}
			}
			break;
		}
	}

}
