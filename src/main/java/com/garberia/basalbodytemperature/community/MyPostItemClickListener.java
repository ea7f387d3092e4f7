/*
 * Opens the detail screen for a tapped post in the user's own post list, for a result with request
 * code 1.
 */
package com.garberia.basalbodytemperature.community;

import android.content.Intent;
import android.os.Bundle;

import com.garberia.util.entiy.ForumPost;
import com.garberia.util.omeview.xlist.ListItemClickCallback;

final class MyPostItemClickListener extends ListItemClickCallback {

	final MyPostActivity activity;
	
	MyPostItemClickListener(MyPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(Object object, int position) {
		ForumPost dto = (ForumPost) object;
		// A null row object is ignored. Otherwise the position is stored in postIndex before
		// launch, and the post is sent in the bundle under the key dto.
		if (dto != null) {
			activity.postIndex = position;
			Intent intent = new Intent(activity.context, DetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("dto", dto);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 1);
		}
	}
}
