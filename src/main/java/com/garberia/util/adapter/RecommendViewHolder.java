/*
 * Caches one recommendation row's image, two texts and two dividers, stored in the row's tag by
 * RecommendAdapter.
 */
package com.garberia.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 首页推荐
 * 
 */
public final class RecommendViewHolder {
	ImageView imageView;
	TextView titleView;
	TextView subtitleView;
	View lastDivider;
	View itemDivider;  //推荐列表项的分割线
}
