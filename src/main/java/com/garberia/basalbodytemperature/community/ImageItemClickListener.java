/*
 * Opens the full-screen image pager when a photo in the grid is tapped. It passes the tapped index
 * under the key postion and all of the adapter's URLs under url, so the pager receives every image
 * along with the starting one.
 */
package com.garberia.basalbodytemperature.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garberia.util.adapter.PhotoGridAdapter;

final class ImageItemClickListener implements AdapterView.OnItemClickListener {

	final DetailsActivity activity;
	final PhotoGridAdapter adapter;

	ImageItemClickListener(DetailsActivity activity, PhotoGridAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		Intent intent = new Intent(activity.context,
				ImagePagerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("postion", index);
		bundle.putStringArray("url", adapter.getUrls());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
