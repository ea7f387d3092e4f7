/*
 * Applies results posted to the community fragment. Codes 2000 and 3000 switch the fragment to a
 * state message from string resources. Code 6005 takes the ad list and the recommendation list
 * from a map payload and refreshes the views. Any other code is turned into an error message that
 * is shown both as a toast and as the fragment's state.
 */
package com.garberia.basalbodytemperature.community;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.garberia.basalbodytemperature.R;

import com.garberia.util.entiy.BBSHomeADInfoDTO;
import com.garberia.util.entiy.BBSHomeRecommendInfoDTO;
import com.garberia.util.error.ErrorMessages;
import com.garberia.util.toast.ToastUtil;

import java.util.HashMap;
import java.util.List;

final class CommunityMessageHandler extends Handler {

	final CommunityFragment fragment;

	CommunityMessageHandler(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2000:
			fragment.showState(1, fragment.context.getResources().getString(R.string.no_content));
			break;

		case 3000:
			fragment.showState(1, fragment.context.getResources().getString(R.string.webview_error));
			break;

		case 6005:
			// With a null payload, both lists keep their earlier values but the views are still
			// refreshed.
			if (msg.obj != null) {
				HashMap<String, Object> obj = new HashMap<String, Object>();
				obj = (HashMap<String, Object>) msg.obj;
				fragment.adList = (List<BBSHomeADInfoDTO>) obj
						.get("bbsHomeADInfoDTOs");
				for (BBSHomeADInfoDTO dto : (List<BBSHomeADInfoDTO>) fragment.adList) {
					Log.v("tkz", "dto::" + dto.toString());
				}
				fragment.recommendList = (List<BBSHomeRecommendInfoDTO>) obj
						.get("bbsHomeRecommendInfoDTOs");
			}
			fragment.refreshViews();
			break;
		default:
			// Any payload is turned into a string and passed with the code, so the lookup can use
			// either one.
			String message = msg.obj != null ? String.valueOf(msg.obj) : null;
			message = ErrorMessages.getErrorMessage(fragment.context, msg.what, message);
			ToastUtil.show(fragment.context, message);
			fragment.showState(1, message);
			break;
		}
	}

}
