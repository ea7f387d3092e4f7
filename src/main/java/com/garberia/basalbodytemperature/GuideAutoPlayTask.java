/*
 * Timer task that calls GuideActivity.autoAdvance for its activity on each scheduled run, on the
 * timer's own background thread.
 */
package com.garberia.basalbodytemperature;

import java.util.TimerTask;

final class GuideAutoPlayTask extends TimerTask {
  final GuideActivity guideActivity;

  GuideAutoPlayTask(final GuideActivity activity) {
      super();
      this.guideActivity = activity;
  }

  @Override
  public final void run() {
      GuideActivity.autoAdvance(this.guideActivity);
  }
}
