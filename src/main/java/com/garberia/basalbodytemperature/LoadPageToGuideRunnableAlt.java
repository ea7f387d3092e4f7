/*
 * Runnable with the same effect as LoadPageToGuideRunnable: it opens GuideActivity from LoadPage
 * with an explicit intent, then finishes LoadPage so it leaves the back stack.
 */
package com.garberia.basalbodytemperature;

import android.content.Intent;

final class LoadPageToGuideRunnableAlt implements Runnable {
  final LoadPage loadPage;

  LoadPageToGuideRunnableAlt(final LoadPage loadPage) {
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
