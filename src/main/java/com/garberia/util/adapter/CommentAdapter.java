/*
 * Renders each reply to a comment as one styled text line and opens the reply screen when a line
 * is tapped. The constructor prepares two reusable spans: a one-space image span that marks
 * memberId, and the reply word in black. getView builds each line in order: the name, the marker,
 * the reply word and target name, a colon, the content in black, and the relative time at 0.8
 * size. Names of other users are masked with StringUtils.maskPhone.
 */
package com.garberia.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.common.DateUtil;
import com.garberia.util.common.StringChecker;
import com.garberia.util.common.StringUtils;
import com.garberia.util.entiy.Comment;
import com.garberia.util.entiy.SubComment;

import java.util.List;

public final class CommentAdapter extends BaseAdapter {

	private int mFlag;
	private List subComments;
	SubComment subComment;
	Comment comment;
	/**
	 * Compared with each reply's author and target to decide where the marker image goes; it is
	 * also sent on click as forumPost_memberId.
	 */
	int memberId;
	private LayoutInflater inflater;

	private Drawable drawable;
	private SpannableString sp;
	private SpannableString sp_huifu;
	Context context;

	public CommentAdapter(Context context, List subComments, Comment comment, int memberId, int flag) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.subComments = subComments;
		this.comment = comment;
		this.memberId = memberId;
		mFlag = flag;
		drawable = context.getResources().getDrawable(R.drawable.comment_enter);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		sp = new SpannableString(" ");
		// The image replaces the single space, so appending sp inserts just the icon.
		sp.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp_huifu = new SpannableString(context.getString(R.string.forum_list_huifu));
		sp_huifu.setSpan(new ForegroundColorSpan(Color.BLACK), 0, sp_huifu.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	public int getCount() {
		// Up to four replies show in full, while five or more show only the first two; for
		// example, 7 replies give 2 rows.
		if (subComments.size() < 5) {
			return subComments.size();
		} else {
			return 2;
		}
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_comment_lst_item, null);
			viewHolder = new CommentViewHolder(this);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.two_reply_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}

		// Overwritten for every row; the click listener below receives this row's reference at
		// bind time.
		subComment = (SubComment) subComments.get(position);

		// Cleared first because every later step appends to the recycled view's existing text.
		viewHolder.contentView.setText("");
        try {
            // A valid name is masked unless its member id equals the one from AppPrefs. An
            // exception here is printed, and the row continues without that name.
            if (StringChecker.isValid(subComment.getName())&&subComment.getMember_id()!=AppPrefs.getMemberId(context)) {
                viewHolder.contentView.append(StringUtils.maskPhone(subComment.getName()));
            }else {
                viewHolder.contentView.append(subComment.getName());
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


		if (memberId == subComment.getMember_id()) {
			viewHolder.contentView.append(sp);
		}

		// A reply whose author and target are the same gets no reply word or target. For example,
		// author 5 replying to target 9 reads name, reply word, target name.
		if (subComment.getMember_id() != subComment.getTarget_member_id()) {
			viewHolder.contentView.append(sp_huifu);

            if (StringChecker.isValid(subComment.getTarget_name())&&subComment.getTarget_member_id()!=AppPrefs.getMemberId(context)) {
                viewHolder.contentView.append(StringUtils.maskPhone(subComment.getTarget_name()));
            }else {
                viewHolder.contentView.append(subComment.getTarget_name());
            }

			if (subComment.getTarget_member_id() == memberId) {
				viewHolder.contentView.append(sp);
			}
		}
		viewHolder.contentView.append(":");

		SpannableString contentView = new SpannableString(subComment.getContent() + " ");
		// The span ends one character short so the trailing space stays outside the black color.
		contentView.setSpan(new ForegroundColorSpan(Color.BLACK), 0, contentView.length() - 1,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		viewHolder.contentView.append(contentView);

		SpannableString time = new SpannableString(DateUtil.getRelativeTime(subComment.getDate()));
		time.setSpan(new RelativeSizeSpan(0.8F), 0, time.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		viewHolder.contentView.append(time);
		viewHolder.contentView.setOnClickListener(new CommentReplyClickListener(this, subComment));
		return convertView;
	}
}
