/*
 * Lists recommended items on the home screen, each row showing an image, title and subtitle from a
 * BBSHomeRecommendInfoDTO. Rows with an image URL load it through the universal ImageLoader. Rows
 * without one cancel any pending load and show one of four fixed drawables chosen by position. The
 * last row shows a closing divider instead of the item divider.
 */
package com.garberia.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garberia.basalbodytemperature.R;
import com.garberia.util.entiy.BBSHomeRecommendInfoDTO;
import com.garberia.util.omeview.xlist.DefaultLoadingListener;

import java.util.List;

/**
 * 首页界面的推荐的适配
 * 
 */
public final class RecommendAdapter extends BaseAdapter {
	/**
	 * Held by reference and returned as is by getList, so edits made through it appear after
	 * notifyDataSetChanged.
	 */
	private List items;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private Context context;
	private ImageLoadingListener imageListener;
	private ImageLoader imageLoader;
	private int placeholderIds[];
	private View[] cachedViews;

	public RecommendAdapter(Context context, List items,
			DisplayImageOptions DisplayImageOptions, ImageLoader imageLoader) {
		// Cycled by position modulo four for rows without an image URL.
		placeholderIds = new int[] { R.drawable.mediterranean,
				R.drawable.grapewine, R.drawable.pinkvine, R.drawable.soupbowl };
		cachedViews = new View[7];
		imageListener = new DefaultLoadingListener();
		this.items = items;
		this.context = context;
		this.displayOptions = DisplayImageOptions;
		this.imageLoader = imageLoader;
		this.inflater = LayoutInflater.from(context);
	}

	private BBSHomeRecommendInfoDTO getRecommend(int iPos) {
		return (BBSHomeRecommendInfoDTO) items.get(iPos);
	}

	public List getList() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public Object getItem(int iPos) {
		return items.get(iPos);
	}

	public long getItemId(int iPos) {
		return iPos;
	}

	@Override
	public View getView(int iPos, View view, ViewGroup viewgroup) {
		RecommendViewHolder holder;
		if (view == null) {
			holder = new RecommendViewHolder();
			view = inflater.inflate(R.layout.recommend_item, null);
			holder.imageView = (ImageView) view
					.findViewById(R.id.cri_news_img_iv);
			holder.titleView = (TextView) view.findViewById(R.id.cri_title_tv);
			holder.subtitleView = (TextView) view
					.findViewById(R.id.cri_sub_title_tv);
			holder.lastDivider = view.findViewById(R.id.cri_last_divider_v);
			holder.itemDivider = view.findViewById(R.id.cri_item_divider_v);
			view.setTag(holder);
		} else {
			holder = (RecommendViewHolder) view.getTag();
		}
		if (getRecommend(iPos).getImg_url() != null) {
			imageLoader.displayImage(getRecommend(iPos).getImg_url(), holder.imageView, displayOptions,
					imageListener);
		} else {
			// Cancelling first keeps a load started for this recycled view's previous row from
			// landing over the placeholder.
			imageLoader.cancelDisplayTask(holder.imageView);
			holder.imageView.setImageDrawable(null);
			// Row 5 uses placeholderIds[1] and row 6 uses placeholderIds[2], since 5 % 4 = 1 and 6
			// % 4 = 2.
			holder.imageView.setBackground(context.getResources().getDrawable(placeholderIds[iPos % placeholderIds.length]));
		}
		holder.subtitleView.setText(getRecommend(iPos).getSubtitle());
		holder.titleView.setText(getRecommend(iPos).getTitle());

		// Both dividers are set on every bind because views are reused; only the row at getCount()
		// - 1 gets the closing one.
		if (iPos == getCount() - 1) {
			holder.lastDivider.setVisibility(View.VISIBLE);
			holder.itemDivider.setVisibility(View.GONE);
		} else {
			holder.lastDivider.setVisibility(View.GONE);
			holder.itemDivider.setVisibility(View.VISIBLE);
		}
		return view;
	}
}
