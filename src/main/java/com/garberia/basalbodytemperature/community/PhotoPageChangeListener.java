/*
 * Pager listener that updates the image pager activity's page indicator whenever a page is
 * selected; the two scroll callbacks do nothing.
 */
package com.garberia.basalbodytemperature.community;

import android.support.v4.view.ViewPager;

final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener
{
  final ImagePagerActivity activity;

  PhotoPageChangeListener(ImagePagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onPageScrollStateChanged(int i) {}
  @Override
  public final void onPageScrolled(int i, float f, int j) {}

  @Override
  public final void onPageSelected(int i)
  {
    // The selected index is zero-based, so page 0 of 5 URLs reads 1/5.
    int j = i + 1;
    activity.pageIndicator.setText((new StringBuilder()).append(j).append("/").append(activity.urls.length).toString());
  }
}
