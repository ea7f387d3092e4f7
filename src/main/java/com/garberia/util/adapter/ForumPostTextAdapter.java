/*
 * Shows text forum posts from BaseListAdapter's items as rows with a time, content and title, and
 * lets newly written replies be placed ahead of the loaded posts.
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

import java.util.List;

/**
 * <文字帖子>
 *
 */
public final class ForumPostTextAdapter extends BaseListAdapter {

    public ForumPostTextAdapter(Context context) {
        super(context);
    }

    /** Puts the replies just written on a thread (ForumPost copies) at the top. */
    public void setReplies(List replies) {
        // addAll at index 0 keeps the replies in their own order and moves the existing posts
        // down.
        items.addAll(0, replies);
        notifyDataSetChanged();
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Every element, including those added by setReplies, is cast to ForumPost.
        ForumPost forumPost = (ForumPost) items.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_forum_posts_text, parent, false);
        }
        TextView timeView = (TextView) ViewFinder.findViewCached(convertView, R.id.commentTimeTV);
        // The content is shown in the post_title view and the title in the post_date view.
        TextView contentView = (TextView) ViewFinder.findViewCached(convertView, R.id.post_title);
        TextView titleView = (TextView) ViewFinder.findViewCached(convertView, R.id.post_date);
        timeView.setText(forumPost.getCreated_date2());
        contentView.setText(forumPost.getMcontent());
        titleView.setText(forumPost.getTitle());
        return convertView;
    }
}
