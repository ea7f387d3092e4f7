/*
 * Opens ImagePagerActivity for a tapped post thumbnail, passing all of the post's picture URLs and
 * the tapped index. The URL array is built once in the constructor, so it reflects the post's
 * pictures at bind time.
 */
package com.garberia.util.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garberia.basalbodytemperature.community.ImagePagerActivity;
import com.garberia.util.entiy.ForumPost;
import com.garberia.util.entiy.Pic;

final class PostImageClickListener implements View.OnClickListener {
	final ForumPostAdapter adapter;
	int position;
	ForumPost post;
	String[] imageUrls;

	PostImageClickListener(ForumPostAdapter forumPostAdapter, int i, ForumPost post2) {
		adapter = forumPostAdapter;
		position = i;
		post = post2;
		// Needs a non-null post2.getPics(); ForumPostAdapter creates this listener only when the
		// post has at least one picture.
		int count = post2.getPics().size();
		imageUrls = new String[count];
		int k = 0;
		while (k < count) {
			imageUrls[k] = ((Pic) post2.getPics().get(k)).getUrl();
			k++;
		}
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("postion", position);
		bundle.putStringArray("url", imageUrls);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
