/*
 * Animation listener for a month flip. While the animation runs, animationsEnabled is false, so
 * SwipeTouchListener ignores further swipes. When it ends, month views load with offset 1, swipes
 * are allowed again, and message 104 redraws the header, the today panel and the grids.
 */
package com.garberia.basalbodytemperature.home;

import android.view.animation.Animation;

final class NextMonthAnimationListener implements Animation.AnimationListener {
    final HomeFragment fragment;

    NextMonthAnimationListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Reloading happens only after the animation ends, so the outgoing view isn't swapped
        // while it is still visible.
        this.fragment.loadMonthViews(this.fragment.currentYear, this.fragment.currentMonth, 1);
        this.fragment.animationsEnabled = true;
        HomeFragment.logMonthViewHeights(this.fragment);
        this.fragment.handler.sendEmptyMessage(104);
        HomeFragment.resetCurrentDay(this.fragment);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.fragment.animationsEnabled = false;
    }
}
