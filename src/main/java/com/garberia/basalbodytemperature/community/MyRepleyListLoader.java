/*
 * Loads one page of the user's replies through a fresh BbsService, using activity.pageIndex as the
 * cursor.
 */
package com.garberia.basalbodytemperature.community;

import com.garberia.basalbodytemperature.community.web.BbsService;
import com.garberia.util.omeview.xlist.ListLoader;

import java.util.HashMap;
import java.util.List;

final class MyRepleyListLoader extends ListLoader {

	final MyRepleyActivity activity;
	
	MyRepleyListLoader(MyRepleyActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap loadPage(int skip) {
		// A skip of 0 marks a fresh load and resets the page counter before the service is
		// created.
		if (skip == 0) {
			activity.resetPage();
		}
		activity.communityWeb = new BbsService();
		HashMap map = activity.communityWeb.getMyReviews(activity.context,activity.handler3, activity.pageIndex);
		map.put("page", activity.pageIndex);
		List reslist = (List) map.get("list");
		// The page advances only for a non-empty result, and the page value in the map is updated
		// to match.
		if (reslist.size() > 0) {
			activity.pageIndex++;
			map.put("page", activity.pageIndex);
		}
		return map;
	}
}
