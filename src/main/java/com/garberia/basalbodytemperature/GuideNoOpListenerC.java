package com.garberia.basalbodytemperature;

import io.reactivex.functions.Consumer;

/**
 * Permission result consumer that does nothing; the activity reference is never read.
 */
final class GuideNoOpListenerC implements Consumer {
  final GuideActivity guideActivity;

  GuideNoOpListenerC(final GuideActivity activity) {
      super();
      this.guideActivity = activity;
  }

  @Override
  public final void accept(Object obj) {
  }
}
