/*
 * Loads one page of posts for the chosen forum and repackages it under the list, total and page
 * keys that the paged list reads.
 */
package com.garberia.basalbodytemperature.community;

import android.util.Log;

import com.garberia.util.omeview.xlist.ListLoader;

import java.util.HashMap;
import java.util.List;

final class PostListLoader extends ListLoader {

	final PostListActivity activity;
	
	PostListLoader(PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap loadPage(int skip) {
		Log.v("tkz", "这里写请求服务器数据的方法即可：：：：");
		Log.v("tkz", "skip：：：：" + skip);
		Log.v("tkz", "limit：：：：15");
		if (skip == 0) {
			activity.resetPage();
		}
		HashMap map = activity.communityWeb.getForumPosts(
				activity.context, activity.handler3, activity.chosenDto.getId(), activity.pageIndex);
		// On the first page only, the pinned posts from stickForumPosts replace itemDtos and the
		// header is refreshed through showStickPosts.
		if (skip == 0) {
			activity.itemDtos = (List) map.get("stickForumPosts");
			activity.showStickPosts();
		}
		HashMap resMap = new HashMap();
		resMap.put("list", map.get("forumPosts"));
		resMap.put("total", map.get("total"));
		// The reported page is always pageIndex plus one, taken before the increment. Example:
		// pageIndex 0 reports page 1 whether or not posts came back, and pageIndex moves to 1 only
		// if forumPosts is not empty.
		resMap.put("page", activity.pageIndex + 1);
		List reslist = (List) map.get("forumPosts");
		if (reslist.size() > 0) {
			activity.pageIndex++;
		}
		return resMap;
	}
}
