/*
 * Pager adapter that shows a list of prebuilt views, one per page, adding them to and removing
 * them from a ViewPagerFixed container. The count is cached from the list size in the constructor
 * and in setImages, so a new list must be supplied through setImages. getItemPosition always
 * returns POSITION_NONE, so the pager recreates its pages on every data change.
 */
package com.garberia.basalbodytemperature.community;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.garberia.basalbodytemperature.community.zoom.ViewPagerFixed;

import java.util.ArrayList;

final class GalleryPagerAdapter extends PagerAdapter {
    final GalleryActivity activity;
    private ArrayList images;
    private int count;

    public GalleryPagerAdapter(GalleryActivity activity, ArrayList images) {
        this.activity = activity;
        this.images = images;
        count = images == null ? 0 : images.size();
    }

    public final void setImages(ArrayList images2) {
        images = images2;
        count = images2 == null ? 0 : images2.size();
    }

    /**
     * Positions are reduced modulo count, so with 3 views position 4 maps to view 1.
     */
    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPagerFixed) container).removeView((View) images.get(position
                % count));
    }

    @Override
    public final void finishUpdate(View arg0) {
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        // Exceptions from addView are swallowed, and the same view is still returned as the page
        // key, which isViewFromObject matches by identity.
        try {
            ((ViewPagerFixed) container)
                    .addView((View) images.get(position % count), 0);
        } catch (Exception e) {

        }
        return images.get(position % count);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
