package com.garberia.basalbodytemperature;

import app.core.callback.ResultCallback;

/**
 * Result callback that does nothing; the activity reference is never read.
 */
final class GuideNoOpListenerC implements ResultCallback {
  final GuideActivity guideActivity;

  GuideNoOpListenerC(final GuideActivity activity) {
      super();
      this.guideActivity = activity;
  }

  @Override
  public final void onResult(Object obj) {
  }
}
