package com.garberia.basalbodytemperature;

import app.core.callback.ResultCallback;

/**
 * Result callback that does nothing; the activity reference is never read.
 */
final class GuideNoOpListenerB implements ResultCallback {
  final GuideActivity guideActivity;

  GuideNoOpListenerB(final GuideActivity activity) {
      super();
      this.guideActivity = activity;
  }

  @Override
  public final void onResult(Object obj) {
  }
}
