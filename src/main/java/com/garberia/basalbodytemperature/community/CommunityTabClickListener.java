/*
 * Acts as the community fragment's retry action: it shows the progress bar, hides the error view
 * and text, then requests the data again.
 */
package com.garberia.basalbodytemperature.community;

import android.view.View;

final class CommunityTabClickListener implements View.OnClickListener {
	
	final CommunityFragment fragment;

	CommunityTabClickListener(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.errorView.setVisibility(View.GONE);
		fragment.errorText.setVisibility(View.GONE);
		fragment.requestData();
	}
}
