/*
 * Keeps the single text view of a sub-comment row, so SubCommentAdapter can rebind recycled rows.
 */
package com.garberia.util.adapter;

import android.widget.TextView;

/**
 * 话题回复的连接列表项包含的组件
 * 
 */
final class CommentViewHolder2 {
	final SubCommentAdapter owner;
	TextView textView;
	
	CommentViewHolder2(SubCommentAdapter subcommentadapter)
	{
		owner = subcommentadapter;
	}

}
