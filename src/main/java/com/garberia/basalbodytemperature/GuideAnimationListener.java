/*
 * Animator callbacks for GuideActivity page changes: the start callback disables the activity's
 * controls, and the end callback hides one page.
 */
package com.garberia.basalbodytemperature;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class GuideAnimationListener extends AnimatorListenerAdapter {
  final GuideActivity guideActivity;

  GuideAnimationListener(final GuideActivity activity) {
      super();
      this.guideActivity = activity;
  }

  @Override
  public final void onAnimationEnd(final Animator animation) {
      final GuideActivity activity = this.guideActivity;
      // currentPage is read when the animation ends, so this hides whatever page index the
      // activity holds at that moment.
      activity.pages[activity.currentPage].setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationStart(final Animator animation) {
      GuideActivity.disableControls(this.guideActivity);
  }
}
