/*
 * Turns horizontal swipes into flips of the fragment's ViewFlipper. A down event records the start
 * point, an up event compares the horizontal travel, and move events decide whether the parent may
 * take over the gesture.
 */
package com.garberia.basalbodytemperature.home;

import android.view.MotionEvent;
import android.view.View;

final class SwipeTouchListener implements View.OnTouchListener {
    final HomeFragment fragment;
    int downX = 0;
    int downY = 0;
    int upX = 0;

    SwipeTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                // A leftward swipe of more than 100 pixels shows the next view. For example, down
                // at x=400 and up at x=250 gives 150. The break stops the rightward check from
                // also running.
                if (downX - upX > 100) {
                    if (this.fragment.animationsEnabled) {
                        this.fragment.viewFlipper.setInAnimation(this.fragment.nextInAnim);
                        this.fragment.viewFlipper.setOutAnimation(this.fragment.nextOutAnim);
                        this.fragment.viewFlipper.showNext();
                    }
                    break;
                }
                // A rightward swipe works the same way. Both directions do nothing while
                // animationsEnabled is false, which happens during a running flip.
                if (upX - downX > 100 && this.fragment.animationsEnabled) {
                    this.fragment.viewFlipper.setInAnimation(this.fragment.prevInAnim);
                    this.fragment.viewFlipper.setOutAnimation(this.fragment.prevOutAnim);
                    this.fragment.viewFlipper.showPrevious();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // If the finger has moved further vertically than horizontally, the parent may
                // intercept, for example to scroll. Otherwise interception is blocked so the
                // horizontal swipe reaches this view.
                if (Math.abs(downY - ((int) event.getY())) > Math.abs(downX - ((int) event.getX()))) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Returning false lets the view's own touch handling still receive every event.
        return false;
    }
}
