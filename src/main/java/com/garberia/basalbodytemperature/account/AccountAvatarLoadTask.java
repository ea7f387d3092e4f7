/*
 * Background task that fetches the family's avatar bitmap into the fragment and then posts message
 * 5556 to the fragment's handler, which redraws the avatar from the local photo directory. It
 * clears the fragment's bitmap first. Whether the avatar is null, the download succeeds or it
 * fails, 5556 is posted; only a null family skips everything.
 */
package com.garberia.basalbodytemperature.account;

import android.util.Log;

import com.garberia.util.entiy.FamilyDTO;
import com.garberia.util.myfragment.BaseFragment;
import com.garberia.util.photo.PhotoDownloader;
import com.garberia.util.thread.BaseTask;

public final class AccountAvatarLoadTask extends BaseTask {
	final AccountFragment fragment;

	public AccountAvatarLoadTask(AccountFragment fragment, FamilyDTO family) {
		super(family);
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if(family==null)return;
			fragment.avatarBitmap = null;
			String avatar = family.getAvatar();
			if (avatar == null) {
				fragment.sendHandlerMessage(fragment.handler, 5556, null);
				return;
			}
			String[] string = avatar.split("/");
		// The download is keyed by the session user id and the file name after the last slash of
		// the avatar path.
		fragment.avatarBitmap = new PhotoDownloader().downloadPhoto(fragment.userSession.getUserId(), string[string.length - 1]);
			if (fragment.avatarBitmap != null) {
				Log.d("test", "loadAva::\u951f\u65a4\u62f7\u951f\u622a\u6210\u7678\u62f7::");
				fragment.sendHandlerMessage(fragment.handler, 5556, null);
			} else {
				Log.d("loadAva", "loadAva::\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5931\u951f\u65a4\u62f7::");
				fragment.sendHandlerMessage(fragment.handler, 5556, null);
			}

	}

}
