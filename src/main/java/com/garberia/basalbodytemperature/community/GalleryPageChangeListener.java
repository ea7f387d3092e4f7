/*
 * Keeps the gallery activity's currentIndex equal to the selected page. Scroll and scroll-state
 * events are ignored, so currentIndex changes only on page selection.
 */
package com.garberia.basalbodytemperature.community;

import android.support.v4.view.ViewPager;

final class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {

    final GalleryActivity activity;

    GalleryPageChangeListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int index) {
        activity.currentIndex = index;
    }

}
