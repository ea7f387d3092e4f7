/*
 * Runnable that moves from LoadPage to GuideActivity. It starts GuideActivity with an explicit
 * intent from LoadPage, then finishes LoadPage so that back does not return to it.
 */
package com.garberia.basalbodytemperature;

import android.content.Intent;

final class LoadPageToGuideRunnable implements Runnable {
  final LoadPage loadPage;

  LoadPageToGuideRunnable(final LoadPage loadPage) {
      super();
      this.loadPage = loadPage;
  }

  @Override
  public final void run() {
      final Intent intent = new Intent(this.loadPage, GuideActivity.class);
      this.loadPage.startActivity(intent);
      this.loadPage.finish();
  }
}
