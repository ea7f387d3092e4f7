/*
 * ScrollView for the home screen that keeps a bound ViewFlipper pinned beneath a month header
 * while the content scrolls, by setting the flipper's translationY from the scroll position. The
 * pinning runs only after bindViews supplies the flipper. On every scroll it reads the on-screen
 * positions of MonthNames.monthHeader and the container. Touch down posts message 100 to an
 * optional external handler, and touch up posts a delayed message to an internal
 * HomeScrollHandler. scrollToTop resets the offset and the background image.
 */
package com.garberia.util.omeview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ViewFlipper;
import com.garberia.basalbodytemperature.R;

import com.garberia.util.common.MonthNames;

public class HomeScrollView extends ScrollView {
  private LinearLayout container;
  private int[] parentLocation;
  private int[] screenLocation;
  Context context;
  private int containerTop;
  private float downY;
  ImageView backgroundImage;
  private ViewFlipper flipper;
  /**
   * The translation last applied while pinned; it is reduced by the gap when the header and the
   * container realign.
   */
  private int scrollOffset;
  /**
   * 0 when the last scroll moved down by more than 10px, 1 otherwise; starts at -1.
   */
  private int scrollDirection;
  private int screenBottom;
  private Handler touchHandler;
  /**
   * Static, so every instance shares it; scrollToTop sets it back to true only when a background
   * image is bound.
   */
  public static boolean autoScrollEnabled = true;
  /**
   * True while the container's top is above the header's bottom, meaning the flipper is pinned.
   */
  private boolean flipperShifted;
  int savedOffset;
  Handler releaseHandler;

  public HomeScrollView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    this.scrollOffset = 0;
    this.flipperShifted = false;
    this.containerTop = 0;
    this.scrollDirection = -1;
    this.screenBottom = 0;
    this.context = context;
    this.initHandler();
  }

  public HomeScrollView(Context context) {
    super(context, null);
    this.scrollOffset = 0;
    this.flipperShifted = false;
    this.containerTop = 0;
    this.scrollDirection = -1;
    this.screenBottom = 0;
    this.context = context;
    this.initHandler();
  }

  public HomeScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.scrollOffset = 0;
    this.flipperShifted = false;
    this.containerTop = 0;
    this.scrollDirection = -1;
    this.screenBottom = 0;
    this.context = context;
    this.initHandler();
  }

  private void initHandler() {
    // All three constructors call this, so the touch-up path has its handler from construction on.
    this.releaseHandler = new HomeScrollHandler(this);
  }

  public final void scrollToTop() {
    this.scrollOffset = 0;
    // 33 is View.FOCUS_UP, which scrolls to the very top.
    this.fullScroll(33);
    if (this.backgroundImage != null) {
      this.backgroundImage.setBackgroundResource(R.drawable.bg_home_up);
      autoScrollEnabled = true;
    }

  }

  public final void setTouchHandler(Handler handler) {
    this.touchHandler = handler;
  }

  public final void bindViews(ViewFlipper vf, LinearLayout ll, ImageView iv) {
    this.flipper = vf;
    this.container = ll;
    this.backgroundImage = iv;
  }

  @Override
  public int computeVerticalScrollRange() {
    return super.computeVerticalScrollRange();
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    this.screenBottom = 0;
    this.containerTop = 0;
    Log.e("tkz,t的值", String.valueOf(t));
    // A move down of more than 10px since the last callback counts as direction 0; small moves and
    // upward moves count as 1.
    if (t > oldt + 10) {
      this.scrollDirection = 0;
    } else {
      this.scrollDirection = 1;
    }

    if (this.flipper != null) {
      if (MonthNames.monthHeader != null) {
        this.screenLocation = new int[2];
        MonthNames.monthHeader.getLocationOnScreen(this.screenLocation);
        // The header's bottom edge on screen plus 5px; it stays 0 when no header exists.
        this.screenBottom = this.screenLocation[1] + MonthNames.monthHeader.getHeight() + 5;
        Log.e("tkz y1的值", "" + this.screenBottom);
      }

      if (this.container != null) {
        this.parentLocation = new int[2];
        this.container.getLocationOnScreen(this.parentLocation);
        this.containerTop = this.parentLocation[1];
        Log.e("tkz y2的值", "" + this.containerTop);
      }

      // Keep the flipper pinned below the header once the container scrolls past it
      if (this.screenBottom - this.containerTop < 0) {
        this.flipperShifted = true;
        // Translating by the scroll y cancels the scroll, so the flipper keeps its screen
        // position; a negative t from overscroll is clamped to 0.
        this.scrollOffset = Math.max(0, t);
        this.flipper.setTranslationY(this.scrollOffset);
      } else {
        if (this.flipperShifted) {
          // Leaving the pinned state removes the current gap, e.g. a header bottom of 200 and a
          // container top of 180 take 20 off the stored offset.
          this.scrollOffset -= this.screenBottom - this.containerTop;
        }

        this.flipperShifted = false;
        // The flipper moves by the smaller of the stored offset and t, so it never translates
        // further than the scroll itself.
        this.flipper.setTranslationY(Math.min(this.scrollOffset, t));
      }
    }

  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      // 0 is ACTION_DOWN; case 1 below is ACTION_UP.
      case 0:
        Log.e("tkz", "手指按下：：" + ev.getY());
        this.downY = ev.getY();
        if (this.touchHandler != null) {
          Message message = new Message();
          message.what = 100;
          this.touchHandler.sendMessage(message);
        }
        break;
      case 1:
        if (this.releaseHandler != null) {
          Message msg = this.releaseHandler.obtainMessage();
          // The release is handled 50ms later on the handler's thread, after this event has gone
          // through the ScrollView.
          this.releaseHandler.sendMessageDelayed(msg, 50L);
        }
    }

    // Every event, down and up included, still reaches ScrollView, so normal scrolling is kept.
    return super.onTouchEvent(ev);
  }
}
