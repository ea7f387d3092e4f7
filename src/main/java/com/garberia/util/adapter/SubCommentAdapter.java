/*
 * Renders each sub-comment as one styled line in a single TextView. The line holds the commenter's
 * name, a post_own image when the commenter is currentMemberId, and a reply label plus target name
 * when the target is someone else. A colon follows, then the content in black and the relative
 * date at 0.8 size. The indicator and reply-label spans are built once in the constructor and
 * appended to every row that needs them. Names of members other than the signed-in one from
 * AppPrefs go through maskPhone.
 */
package com.garberia.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.garberia.util.entiy.SubComment;

import java.util.List;

/**
 * 话题回复的adapter
 * 
 */
public final class SubCommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List comments;
	/**
	 * Member whose own comments and reply targets get the indicator image.
	 */
	private int currentMemberId;
	private Drawable indicatorDrawable;
	private SpannableString indicatorSpan;
	private SpannableString replyLabel;
	private Context context;
	private int extraMemberId;

	public SubCommentAdapter(Context context, List subComments, int memberId,
			int extraMemberId) {
		this.inflater = LayoutInflater.from(context);
		this.comments = subComments;
		this.currentMemberId = memberId;
		this.extraMemberId = extraMemberId;
		this.context = context;

		indicatorDrawable = context.getResources().getDrawable(
				R.drawable.post_own);
		// An ImageSpan needs bounds before drawing; the intrinsic size keeps the icon unscaled.
		indicatorDrawable.setBounds(0, 0, indicatorDrawable.getIntrinsicWidth(),
				indicatorDrawable.getIntrinsicHeight());
		// A one-space string carries the image, so the span replaces exactly that one character.
		indicatorSpan = new SpannableString(" ");
		indicatorSpan.setSpan(new ImageSpan(indicatorDrawable,
				ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		replyLabel = new SpannableString(context.getString(R.string.reply_tips));
		// Colors the whole label black; the name appended before it keeps the view's own color.
		replyLabel.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
				replyLabel.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int iPosition) {
		return null;
	}

	@Override
	public long getItemId(int iPosition) {
		return 0;
	}

	@Override
	public View getView(int iPosition, View view, ViewGroup parent) {
		CommentViewHolder2 holder;
		if (view == null) {
			holder = new CommentViewHolder2(this);
			view = inflater.inflate(R.layout.post_sub_comment_item, null);
			holder.textView = (TextView) view
					.findViewById(R.id.cmi_sub_comment_item_tv);
			view.setTag(holder);
		} else {
			holder = (CommentViewHolder2) view.getTag();
		}
		SubComment comment = (SubComment) comments.get(iPosition);
		// Cleared first because the line is built by appending, and a recycled row still holds its
		// old text.
		holder.textView.setText("");

		if (StringChecker.isValid(comment.getName())
				&& comment.getMember_id() != AppPrefs.getMemberId(context)) {
			holder.textView
					.append(StringUtils.maskPhone(comment.getName()));
		} else {
			holder.textView.append(comment.getName() == null ? "" : comment.getName());
		}
		if (currentMemberId == comment.getMember_id()) {
			holder.textView.append(indicatorSpan);
		}

		// The label and target appear only when the ids differ; a reply to oneself shows only
		// name, colon and content.
		if (comment.getMember_id() != comment.getTarget_member_id()) {
			holder.textView.append(replyLabel);
			if (StringChecker.isValid(comment.getTarget_name())
				&& comment.getTarget_member_id() != AppPrefs.getMemberId(context)) {
				holder.textView
						.append(StringUtils.maskPhone(comment.getTarget_name()));
			} else {
				holder.textView.append(comment.getTarget_name() == null ? ""
						: comment.getTarget_name());
			}
			
			if(comment.getTarget_member_id() == currentMemberId)
				holder.textView.append(indicatorSpan);
		}

		holder.textView.append(":");
		// A trailing space is added and kept out of the black span: "hi" becomes "hi " with black
		// on indices 0 to 2 exclusive, separating content from the date.
		SpannableString contentSpan = new SpannableString(comment.getContent()
				+ " ");
		contentSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
				contentSpan.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.textView.append(contentSpan);

		SpannableString dateSpan = new SpannableString(
				DateUtil.getRelativeTime(comment.getDate()));
		// The date is drawn at 80% of the text size.
		dateSpan.setSpan(new RelativeSizeSpan(0.8f), 0, dateSpan.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.textView.append(dateSpan);
		return view;
	}
}
