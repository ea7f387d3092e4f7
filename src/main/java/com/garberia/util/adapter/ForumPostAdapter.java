/*
 * Binds forum posts to list rows and inserts a newly created post in place. addPost puts the post
 * after the leading pinned posts (recommend type 2 or 3) and trims the list when its length is a
 * multiple of 15. When the list was empty, addPost also tells the handler the new count with
 * message 1300. getView fills in the text and counters and shows up to three picture thumbnails,
 * each wired to a PostImageClickListener that opens the full gallery. Pinned posts get a badge.
 * items, inflater, imageLoader and displayOptions come from BaseListAdapter.
 */
package com.garberia.util.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garberia.basalbodytemperature.R;
import com.garberia.basalbodytemperature.community.PostListActivity;
import com.garberia.util.entiy.ForumPost;
import com.garberia.util.entiy.Pic;
import com.garberia.util.omeview.ViewFinder;
import com.garberia.util.omeview.xlist.BaseListAdapter;

/**
 * 社区论坛的适配器
 */
public final class ForumPostAdapter extends BaseListAdapter {

	/**
	 * Overwritten with the current post's picture count on each getView call, so it holds only the
	 * last bound row's count.
	 */
	private int picCount = 0;

	/**
	 * May be null, in which case addPost skips the 1300 message.
	 */
	private Handler handler;

	public ForumPostAdapter(Context context, DisplayImageOptions displayOptions,
			ImageLoader imageLoader, Handler handler2) {
		super(context, displayOptions, imageLoader);
		handler = handler2;
	}

	public void addPost(ForumPost post) {

		// Example: with 15 posts, 15 % 15 == 0, so the last post is dropped and size becomes 14,
		// and after the insert the list holds 15 again.
		int size = items.size();
		if (size > 0) {
			if (size % 15 == 0) {
				items.remove(size - 1);
				size--;
			}
			// insert the new post right after the pinned (recommended) posts
			for (int i = 0; i < size; i++) {
				// Pinned posts are skipped. At the first other post, the new post is inserted at
				// that index and i is set to size to end the loop. For example, types [2, 3, 0]
				// put the new post at index 2.
				if (((ForumPost) items.get(i)).getRecommend_type() == 2
						|| ((ForumPost) items.get(i)).getRecommend_type() == 3) {
				} else {
					items.add(i, post);
					i = size;
				}

			}
			// when every post is pinned, the new post goes after them at the end
			if (items.size() == size) {
				// items.size() still equals size only when the loop made no insert.
				items.add(post);
			}

		} else {
			// Only this first-post branch notifies the handler; m.obj is the new size, which is 1
			// here.
			items.add(post);
			if (handler != null) {
				Message m = Message.obtain();
				m.what = 1300;
				m.obj = items.size();
				handler.sendMessage(m);
			}
		}

		// Runs on both branches so that the list redraws with the inserted post.
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final ForumPost post = (ForumPost) items.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_forum_list_item, parent, false);
		}

		TextView tvTitle = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_forum_list_title);

		TextView tvSummary = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_forum_list_summary);
		LinearLayout llPicsLayout = (LinearLayout) ViewFinder.findViewCached(convertView, R.id.ll_post_list_image);
		// Sets the image strip's height to PostListActivity.itemWidth on every bind.
		LinearLayout.LayoutParams llPicsLayoutasdas = (LinearLayout.LayoutParams) llPicsLayout.getLayoutParams();
		llPicsLayoutasdas.height = PostListActivity.itemWidth;
		llPicsLayout.setLayoutParams(llPicsLayoutasdas);

		ImageView ivPic1 = (ImageView) ViewFinder.findViewCached(convertView, R.id.ic_forum_list_img1);
		ImageView ivPic2 = (ImageView) ViewFinder.findViewCached(convertView, R.id.ic_forum_list_img2);
		ImageView ivPic3 = (ImageView) ViewFinder.findViewCached(convertView, R.id.ic_forum_list_img3);

		TextView tvPosterName = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_forum_list_name);
		TextView tvPostDate = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_forum_list_time);
		TextView tvAnsCount = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_forum_list_huifu);
		TextView tvLikeConut = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_forum_list_dianzan);
		ImageView ivPraise = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_forum_list_dianzan);

		TextView tvMoreCount = (TextView) ViewFinder.findViewCached(convertView, R.id.forum_img_morecount);

		ImageView ivRecommendType = (ImageView) ViewFinder.findViewCached(convertView, R.id.ic_recommend_type);
		ivPraise.setSelected(post.isLike() ? true : false);
		tvTitle.setText(post.getTitle());
		tvSummary.setText(post.getContent());
		tvPosterName.setText(post.getUser_name());
		tvPostDate.setText(post.getCreated_date2());

		// Counts are concatenated with an empty string so that setText gets a String rather than
		// an int, which it would treat as a resource id.
		tvLikeConut.setText(post.getLike_count() + "");
		tvAnsCount.setText(post.getReview_count() + "");
		// By picture count: null or 0 hides the whole strip, 1 shows the first thumbnail, 2 show
		// two, 3 show three, and 4 or more also show a total label, e.g. 5 pictures reads 共5张.
		if (post.getPics() != null) {
			int mPicCount = post.getPics().size();
			picCount = mPicCount;
			if (mPicCount > 0) {
				llPicsLayout.setVisibility(View.VISIBLE);
				imageLoader.displayImage(((Pic) post.getPics().get(0)).getIcon_preview(), ivPic1,
						displayOptions);
				// The index tells the gallery which picture to open first.
				ivPic1.setOnClickListener(new PostImageClickListener(this, 0, post));
				if (picCount > 1) {
					ivPic2.setVisibility(View.VISIBLE);
					imageLoader.displayImage(((Pic) post.getPics().get(1)).getIcon_preview(), ivPic2,
							displayOptions);
					ivPic2.setOnClickListener(new PostImageClickListener(this, 1, post));
				} else {
					// INVISIBLE rather than GONE keeps the empty slots' space in the row.
					ivPic2.setVisibility(View.INVISIBLE);
					ivPic3.setVisibility(View.INVISIBLE);
				}
				if (picCount > 2) {
					ivPic3.setOnClickListener(new PostImageClickListener(this, 2, post));
					ivPic3.setVisibility(View.VISIBLE);
					imageLoader.displayImage(((Pic) post.getPics().get(2)).getIcon_preview(), ivPic3,
							displayOptions);
					if (picCount > 3) {
						tvMoreCount.setVisibility(View.VISIBLE);
						tvMoreCount.setText("共" + picCount + "张");
					} else {
						tvMoreCount.setVisibility(View.GONE);
					}
				} else {
					ivPic3.setVisibility(View.INVISIBLE);
					tvMoreCount.setVisibility(View.GONE);
				}
			} else {
				llPicsLayout.setVisibility(View.GONE);
			}

		} else {
			llPicsLayout.setVisibility(View.GONE);
		}
		// Uses the same pinned test as addPost: types 2 and 3 show the community_top badge, and
		// any other type hides it, which also clears a badge left on a recycled view.
		switch (post.getRecommend_type()) {
		case 2:
		case 3:
			ivRecommendType.setVisibility(View.VISIBLE);
			ivRecommendType.setImageResource(R.drawable.community_top);
			break;
		default:
			ivRecommendType.setVisibility(View.GONE);

		}
		return convertView;
	}
}
