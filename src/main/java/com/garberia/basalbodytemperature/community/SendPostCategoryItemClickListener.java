/*
 * Handles a choice in the forum category popup: it selects the forum with that row's id, reloads
 * the screen data, then closes the popup.
 */
package com.garberia.basalbodytemperature.community;

import android.view.View;
import android.widget.AdapterView;

final class SendPostCategoryItemClickListener implements AdapterView.OnItemClickListener {

	
	final SendPostActivity activity;
	
	SendPostCategoryItemClickListener(SendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		activity.selectForum(activity.popupAdapter.getRecommend(pos).getId());
		activity.initData();
		activity.folderPopup.dismiss();
	}
}
