/*
 * Opens the detail screen for a tapped entry among the user's replies, for a result with request
 * code 1. The post goes under dto and the int 2 under type.
 */
package com.garberia.basalbodytemperature.community;

import android.content.Intent;
import android.os.Bundle;

import com.garberia.util.entiy.ForumPost;
import com.garberia.util.omeview.xlist.ListItemClickCallback;

final class MyRepleyItemClickListener extends ListItemClickCallback {

	final MyRepleyActivity activity;
	
	MyRepleyItemClickListener(MyRepleyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(Object object, int id) {
		ForumPost dto = (ForumPost) object;
		// A null row object is ignored; unlike the my-posts list, the clicked position is not
		// stored.
		if (dto != null) {
			Intent intent = new Intent(activity.context, DetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("dto", dto);
			bundle.putInt("type", 2);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 1);
		}
	}
}
