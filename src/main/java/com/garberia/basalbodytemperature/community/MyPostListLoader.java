/*
 * Loads one page of the user's own threads for the paged list, using activity.pageIndex as the
 * page cursor.
 */
package com.garberia.basalbodytemperature.community;

import com.garberia.basalbodytemperature.community.web.BbsService;
import com.garberia.util.dao.FamilyDao;
import com.garberia.util.omeview.xlist.ListLoader;
import com.garberia.util.common.AppPrefs;

import java.util.HashMap;
import java.util.List;

final class MyPostListLoader extends ListLoader {

	final MyPostActivity activity;
	
	MyPostListLoader(MyPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap loadPage(int skip) {
		new FamilyDao(activity.context).findFamily(activity.config.getUserId(),AppPrefs.getFamilyId(activity.context));
		// A new BbsService is created on every page load and stored on the activity.
		activity.communityWeb = new BbsService();
		// A skip of 0 marks a fresh load, so the page counter is reset first.
		if (skip == 0) {
			activity.resetPage();
		}
		HashMap map = activity.communityWeb.getMyThreads(activity.context,activity.handler3, activity.pageIndex);
		map.put("page", activity.pageIndex);
		List reslist = (List) map.get("list");
		// The page advances only when the list is not empty. Example: pageIndex 2 with results
		// gives page 3 in the map and for the next request, while an empty list leaves page 2.
		if (reslist.size() > 0) {
			activity.pageIndex++;
			map.put("page", activity.pageIndex);
		}
		return map;
	}
}
