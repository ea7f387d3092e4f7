/*
 * Binds topic replies to rows: avatar, name, relative date, content, floor number, and a marker
 * when the commenter matches the memberId given at construction. Rows with sub-replies get a
 * nested ListView backed by a new CommentAdapter. When a row has more than four sub-replies, a
 * "more" link opens the reply screen through ReplyClickListener. Items, context, inflater and
 * image loading come from the base class. addItem, removeItems and addReply edit that list and
 * then call notifyDataSetChanged, so rows are rebuilt.
 */
package com.garberia.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garberia.basalbodytemperature.R;
import com.garberia.util.common.AppPrefs;
import com.garberia.util.common.DateUtil;
import com.garberia.util.common.StringChecker;
import com.garberia.util.common.StringUtils;
import com.garberia.util.entiy.Comment;
import com.garberia.util.omeview.OvalHollowImageView;
import com.garberia.util.omeview.xlist.BaseListAdapter;

import java.util.List;

/**
 * 话题回复列表的adapter
 * 
 */
public final class CommentListAdapter extends BaseListAdapter {

	/**
	 * Reassigned on each bind that has sub-replies, so it only refers to the latest such row's
	 * adapter.
	 */
	private CommentAdapter subCommentAdapter;
	/**
	 * Member whose comments get the own-post marker; ReplyClickListener passes it on to the reply
	 * screen.
	 */
	int memberId;

	public CommentListAdapter(Context context, int memberId,
			DisplayImageOptions displayOptions, ImageLoader imageLoader) {

		super(context, displayOptions, imageLoader);
		this.memberId = memberId;
	}

	/** Appends a comment the member has just posted. */
	public void addItem(Comment comment) {
		items.add(comment);
		notifyDataSetChanged();
	}

	/** Removes rows added locally once the server's pages carry them. */
	public void removeItems(List comments) {
		items.removeAll(comments);
		notifyDataSetChanged();
	}

	/** Puts back row position with its sub-replies as the reply screen returned them. */
	public void addReply(Comment comment, int position) {
		// Null comments and out-of-range positions are ignored; for example, position 5 in a
		// five-item list changes nothing.
		if (comment != null && position >= 0 && position < items.size()) {
			items.set(position, comment);
			notifyDataSetChanged();
		}
	}

	/**
	 * 			//{根据position设置填充层 用户头像+名称+楼层+日期+回复}
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Comment parentComment = (Comment) items.get(position);
		if (view == null) {
			// Inflated against the parent with attachToRoot false, so it gets the parent's layout
			// params without being added to it here.
			view = inflater.inflate(R.layout.comment_detail_item, parent, false);
		}
		OvalHollowImageView user_avatar_iv = (OvalHollowImageView) view
				.findViewById(R.id.cdi_user_avatar_iv);
		TextView user_name_tv = (TextView) view
				.findViewById(R.id.cdi_user_name_tv);

		TextView date_tv = (TextView) view.findViewById(R.id.cdi_date_tv);
		TextView content_tv = (TextView) view.findViewById(R.id.cdi_content_tv);
		TextView floor_tv = (TextView) view
				.findViewById(R.id.cdi_parent_floor_tv);

		ImageView iv = (ImageView) view
				.findViewById(R.id.cdi_own_indicator_iv);

		ListView sub_comment_lv = (ListView) view
				.findViewById(R.id.cdi_sub_comment_lv);

		TextView more = (TextView) view.findViewById(R.id.cdi_more);

		// user_avatar
		if (parentComment.getUser_avatar() != null
				&& !"".equals(parentComment.getUser_avatar())) {

			// The tag and the default image are set first, so a recycled row stops showing the
			// previous user's avatar while the new one loads.
			user_avatar_iv.setTag(parentComment.getUser_avatar());
			user_avatar_iv.setImageResource(R.drawable.default_member_background);
			imageLoader.displayImage(parentComment.getUser_avatar(),
					user_avatar_iv, displayOptions,
					imageListener);
		} else {
			user_avatar_iv.setImageResource(R.drawable.default_member_background);
		}


		// Other members' names go through maskPhone; the signed-in member from AppPrefs, not
		// memberId, sees their own name unchanged.
		if (StringChecker.isValid(parentComment.getUser_name())
				&& parentComment.getMember_id() != AppPrefs.getMemberId(context)) {
			user_name_tv.setText(StringUtils.maskPhone(parentComment
					.getUser_name()));
		} else {
			user_name_tv.setText(parentComment.getUser_name());
		}
		//{回复时间}
		if (parentComment.getCreated_date() != null)
			date_tv.setText(DateUtil.getRelativeTime(parentComment
					.getCreated_date()));
		else
			date_tv.setText("");


		//{查找等级图标的资源ID，结果未被使用}
		if (parentComment.isUser_isOfficial()) {
			context.getResources().getIdentifier("level_official",
					"drawable", context.getPackageName());
		} else if (parentComment.isUser_isMaster()) {
			context.getResources().getIdentifier("level_master",
					"drawable", context.getPackageName());
		} else {
			int level = parentComment.getUser_level();
			context.getResources().getIdentifier("level_lv" + level,
					"drawable", context.getPackageName());
		}

		content_tv.setText(parentComment.getContent());
		//{post_own}
		if (parentComment.getMember_id() == memberId)
			iv.setVisibility(View.VISIBLE);
		else
			iv.setVisibility(View.GONE);

		//{对应的楼+回}
		floor_tv.setText(parentComment.getFloor()
				+ context.getString(R.string.parent_floor_tips));

		// Each bind gets a fresh CommentAdapter built from the sub-replies, the parent comment,
		// memberId and the parent's member id.
		if (parentComment.getSubComents() != null
				&& parentComment.getSubComents().size() > 0) {
			sub_comment_lv.setVisibility(View.VISIBLE);
            //{通过Comment_lv获取到子回复}
			subCommentAdapter = new CommentAdapter(context,
					parentComment.getSubComents(), parentComment, memberId,
					parentComment.getMember_id());

			sub_comment_lv.setAdapter(subCommentAdapter);

			//{设置子回复的显示数目}
			if (parentComment.getSubComents().size() > 4) {

				// The count shown is size minus two, so seven sub-replies read as 5 more.
				more.setVisibility(View.VISIBLE);
				more.setText(context.getString(R.string.c_show_more)
						+ (parentComment.getSubComents().size() - 2)
						+ context.getString(R.string.reply_tips_suffix));

				more.setOnClickListener(new ReplyClickListener(this, parentComment));
				// Returns early so the hide call below does not undo the visible link.
				return view;
			}

		} else
			sub_comment_lv.setVisibility(View.GONE);

		// Reached with no sub-replies or with four or fewer, so a reused row drops a link left
		// from an earlier binding.
		more.setVisibility(View.GONE);

		return view;
	}

}
