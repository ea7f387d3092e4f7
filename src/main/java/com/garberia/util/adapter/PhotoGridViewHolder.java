/*
 * Holds a photo grid cell's image and title views, plus the PhotoGridAdapter that created it.
 */
package com.garberia.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <图片缓存>
 *
 *
 */
final class PhotoGridViewHolder {
    final PhotoGridAdapter adapter;
    ImageView imageView;
    TextView titleView;

    PhotoGridViewHolder(PhotoGridAdapter paramAdapter) {
        adapter = paramAdapter;
    }
}
