/*
 * Binds ForumPost items from BaseListAdapter's list to rows that show the title, the second
 * creation date, the like count and the reply count.
 */
package com.garberia.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.entiy.ForumPost;
import com.garberia.util.omeview.ViewFinder;
import com.garberia.util.omeview.xlist.BaseListAdapter;

/**
 * <帖子列表数据适配器>
 *
 *
 */
public final class ForumPostListAdapter extends BaseListAdapter {


    public ForumPostListAdapter(Context context) {
        super(context);
    }

    /**
     * items and inflater come from BaseListAdapter, and every element must be a ForumPost.
     */
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ForumPost forumPost = (ForumPost) items.get(position);
        if (null == convertView) {
            // Inflating against the parent without attaching it keeps the layout's own size
            // settings; recycled rows skip this step.
            convertView = inflater.inflate(R.layout.list_item_forum_posts, parent, false);
        }

        // The four views are looked up through ViewFinder.findViewCached on every bind, for new
        // and recycled rows alike.
        TextView titleView = (TextView) ViewFinder.findViewCached(convertView, R.id.post_title);
        TextView dateView = (TextView) ViewFinder.findViewCached(convertView, R.id.post_date);
        TextView likeCount = (TextView) ViewFinder.findViewCached(convertView, R.id.post_like_count);
        TextView replyCount = (TextView) ViewFinder.findViewCached(convertView, R.id.post_reply_count);

        titleView.setText(forumPost.getTitle());
        dateView.setText(forumPost.getCreated_date2());
        // The counts are turned into strings, because setText given an int would treat it as a
        // string resource id.
        likeCount.setText(forumPost.getLike_count() + "");
        replyCount.setText(forumPost.getReview_count() + "");
        return convertView;
    }
}
