/*
 * Shows a grid of picture thumbnails through Universal Image Loader. The constructor copies each
 * Pic's preview and full url into two parallel arrays once, so later changes to the list are not
 * seen. getView loads the preview for a position into a cell whose height is bbs_edit_thumb_size,
 * and getUrls hands out the full urls in the same order.
 */
package com.garberia.util.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garberia.util.entiy.Pic;

import java.util.List;

/**
 * 图片列表适配器
 */
public final class PhotoGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * previews[i] and urls[i] come from the same Pic, so both arrays have the list's length.
     */
    private String[] previews;
    private String[] urls;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private int thumbSize;

    public PhotoGridAdapter(Context context, ImageLoader imageLoader, DisplayImageOptions displayOptions, List picList) {
        this.displayOptions = displayOptions;

        this.context = context;
        this.imageLoader = imageLoader;
        // Pixel size read from the dimension resource and used as each thumbnail's height.
        this.thumbSize = context.getResources().getDimensionPixelSize(R.dimen.bbs_edit_thumb_size);
        fillUrls(picList);
    }

    private void fillUrls(List picList) {
        final int picSize = picList.size();
        previews = new String[picSize];
        urls = new String[picSize];
        for (int i = 0; i < picSize; i++) {
            previews[i] = ((Pic) picList.get(i)).getIcon_preview();
            urls[i] = ((Pic) picList.get(i)).getUrl();

        }
    }

    /**
     * Returns the array itself, so changes the caller makes also show up here.
     */
    public final String[] getUrls() {
        return urls;
    }

    @Override
    public final int getCount() {
        // An empty picture list gives zero cells.
        return urls.length;
    }

    @Override
    public final Object getItem(int position) {
        // Every cell reports a null item and id 0.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PhotoGridViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_photo_item, null);
            viewHolder = new PhotoGridViewHolder(this);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.albumImageView);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.photoTextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhotoGridViewHolder) convertView.getTag();
        }
        ImageView imageView = viewHolder.imageView;
        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Only the height is forced, and the existing params object is changed in place.
        if (params.height != thumbSize) {
            params.height = thumbSize;
        }
        // Loads the preview url, not the full one, into the cell with the given display options.
        imageLoader.displayImage(previews[position], imageView, displayOptions);
        Log.v("PhotoGridView", "url::" + previews[position]);
        return convertView;
    }

}
