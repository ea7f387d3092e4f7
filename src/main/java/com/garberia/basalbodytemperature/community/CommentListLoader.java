/*
 * Loads one page of comments for the load-more list by fetching the post's reviews at the
 * activity's shared pageIndex. It advances pageIndex only when the fetched page has items. A call
 * with index 0 first cancels the pending comment and starts a fresh replies list, so a reload
 * drops locally added replies.
 */
package com.garberia.basalbodytemperature.community;

import com.garberia.util.entiy.Comment;
import com.garberia.util.omeview.xlist.ListLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论列表加载更多类
 */
final class CommentListLoader extends ListLoader {

	final DetailsActivity activity;

	CommentListLoader(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final HashMap<String, Object> loadPage(int index) {
		if (index == 0) {
			activity.cancelComment();
			activity.replies = new ArrayList<Comment>();
		}
		HashMap<String, Object> obj = activity.communityWeb.getReviewsByThreadId(
				activity.context, activity.handler, activity.post.getId(),
				activity.pageIndex);
		// The "page" entry first holds the index just fetched and is overwritten with the next
		// index only for a non-empty page. For example, fetching page 2 with items returns page 3,
		// while an empty page 2 returns 2.
		obj.put("page", activity.pageIndex);
		if (((List<Comment>) obj.get("list")).size() > 0) {
			// On a non-empty later page, replies added locally are removed from the adapter and
			// the replies list is reset.
			if (activity.pageIndex > 0 && activity.replies.size() > 0) {
				activity.commentAdapter.removeItems(activity.replies);
				activity.replies = new ArrayList<Comment>();
			}
			activity.pageIndex++;
			obj.put("page", activity.pageIndex);
		}
		return obj;
	}

}
