/*
 * Dialog button handler that shows a processing indicator and then calls
 * communityWeb.queryPostInfo for the post stored in this listener. It then dismisses the dialog,
 * and the result arrives on the activity's handler.
 */
package com.garberia.basalbodytemperature.community;

import android.content.DialogInterface;
import com.garberia.basalbodytemperature.R;

import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.entiy.ForumPost;

final class DeletePostClickListener implements DialogInterface.OnClickListener {

	final DetailsActivity activity;
	final ForumPost post;

	DeletePostClickListener(DetailsActivity activity, ForumPost post) {
		this.activity = activity;
		this.post = post;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LoadingDialogManager.showLoading(activity.context,
				R.string.processing);
		activity.communityWeb.queryPostInfo(activity.context,
				activity.handler, post.getId());
		dialog.dismiss();

	}

}
