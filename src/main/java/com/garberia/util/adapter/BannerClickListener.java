/*
 * Opens the tapped banner ad. A positive thread_id opens DetailsActivity with type 4 and that id;
 * otherwise ComWebActivity loads the ad's bUrl.
 */
package com.garberia.util.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.garberia.basalbodytemperature.community.DetailsActivity;
import com.garberia.basalbodytemperature.community.web.ComWebActivity;
import com.garberia.util.entiy.BBSHomeADInfoDTO;

final class BannerClickListener implements View.OnClickListener {
	final BannerAdapter owner;
	final int position;

	BannerClickListener(BannerAdapter banneradapter, int i) {
		owner = banneradapter;
		position = i;
	}

	@Override
	public final void onClick(View v) {
		Log.v("tkz", "item\u70b9\u51fb\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a");
		// Needs a non-empty owner.items, since the index is the position modulo its size; for
		// example, position 7 with 3 ads picks ad 1.
		BBSHomeADInfoDTO info = (BBSHomeADInfoDTO) owner.items.get(position % owner.items.size());
		Intent intent;
		if (info.getThread_id() > 0) {
			intent = new Intent(owner.context, DetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 4);
			bundle.putInt("id", info.getThread_id());
			intent.putExtras(bundle);

		} else {
			intent = new Intent(owner.context, ComWebActivity.class);
			intent.putExtra("URL", info.getbUrl());
		}
		owner.context.startActivity(intent);
	}
}
