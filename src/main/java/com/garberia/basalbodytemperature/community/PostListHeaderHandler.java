/*
 * On message 0, fills the post list's pinned-post header from activity.itemDtos, with one row per
 * post for up to three posts. Other message codes are ignored.
 */
package com.garberia.basalbodytemperature.community;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garberia.util.entiy.ForumPost;

final class PostListHeaderHandler extends Handler {

	final PostListActivity activity;
	
	PostListHeaderHandler(PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// With an empty list, the whole panel and all three rows are hidden.
			if (activity.itemDtos.size() > 0) {
				activity.headerPanel.setVisibility(View.VISIBLE);
				activity.itemLayout1.setVisibility(View.VISIBLE);
				activity.headerTitle1.setText(((ForumPost) activity.itemDtos.get(0)).getTitle());
				// Example: two posts show rows 1 and 2 and hide row 3. One post hides rows 2 and
				// 3, and the size check below hides row 3 again.
				if (activity.itemDtos.size() > 1) {
					activity.itemLayout2.setVisibility(View.VISIBLE);
					activity.headerTitle2.setText(((ForumPost) activity.itemDtos.get(1)).getTitle());
				} else {
					activity.itemLayout2.setVisibility(View.GONE);
					activity.itemLayout3.setVisibility(View.GONE);
				}
				// Posts beyond the third never appear in the header.
				if (activity.itemDtos.size() > 2) {
					activity.itemLayout3.setVisibility(View.VISIBLE);
					activity.headerTitle3.setText(((ForumPost) activity.itemDtos.get(2)).getTitle());
				} else {
					activity.itemLayout3.setVisibility(View.GONE);
				}
			} else {
				activity.headerPanel.setVisibility(View.GONE);
				activity.itemLayout1.setVisibility(View.GONE);
				activity.itemLayout2.setVisibility(View.GONE);
				activity.itemLayout3.setVisibility(View.GONE);
			}
		}
	}
}
