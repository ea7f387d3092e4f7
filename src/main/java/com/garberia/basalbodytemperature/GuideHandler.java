/*
 * Message handler that drives GuideActivity's overlay transitions and page switching from two
 * message codes. Code 0 fades the overlay at currentPage out and the one at nextPage in, bumps
 * slideIndex and calls showNextSlide. Code 1 switches to the page at slideIndex. Other codes are
 * ignored.
 */
package com.garberia.basalbodytemperature;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class GuideHandler extends Handler {
  final GuideActivity guideActivity;

  GuideHandler(final GuideActivity activity) {
      super();
      this.guideActivity = activity;
  }

  @Override
  public final void handleMessage(final Message msg) {
      final GuideActivity activity = this.guideActivity;
      switch (msg.what) {
          case 0:
              activity.overlays[activity.currentPage].startAnimation(activity.fadeOut);
              activity.overlays[activity.nextPage].startAnimation(activity.fadeIn);
              activity.overlays[activity.currentPage].setVisibility(View.GONE);
              activity.overlays[activity.nextPage].setVisibility(View.VISIBLE);
              final GuideActivity guideActivity = activity;
              // slideIndex is incremented before showNextSlide runs, so any read of slideIndex
              // there gets the new value.
              guideActivity.slideIndex++;
              activity.showNextSlide();
              break;
          case 1:
              activity.switchPage(activity.slideIndex);
              break;
          default:
              break;
      }

  }
}
