/*
 * Opens the post list for a tapped recommendation. It clears the chosen flag on every item in the
 * adapter's list, sets it on the tapped one, and passes the whole list under dtos so the next
 * screen can see which entry was picked.
 */
package com.garberia.basalbodytemperature.community;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.garberia.util.entiy.BBSHomeRecommendInfoDTO;

import java.io.Serializable;
import java.util.List;

final class RecommendItemClickListener implements AdapterView.OnItemClickListener {

	final CommunityFragment fragment;

	RecommendItemClickListener(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent it = new Intent(fragment.getActivity(),
				PostListActivity.class);
		Bundle b1 = new Bundle();
		List<BBSHomeRecommendInfoDTO> dtos = fragment.recommendAdapter.getList();
		for (BBSHomeRecommendInfoDTO dto : dtos) {
			dto.setisChoose(false);
		}
		dtos.get(position).setisChoose(true);
		Log.v("tkz", dtos.get(position).getTitle());
		// The cast requires the list returned by getList to be Serializable.
		b1.putSerializable("dtos", (Serializable) dtos);
		it.putExtras(b1);
		fragment.startActivity(it);
	}
}
