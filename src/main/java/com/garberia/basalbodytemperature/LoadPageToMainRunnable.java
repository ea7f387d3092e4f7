/*
 * Runnable that moves from LoadPage to MainActivity. It starts MainActivity with an explicit
 * intent from LoadPage, then finishes LoadPage so that back does not return to it.
 */
package com.garberia.basalbodytemperature;

import android.content.Intent;

final class LoadPageToMainRunnable implements Runnable {
  final LoadPage loadPage;

  LoadPageToMainRunnable(final LoadPage loadPage) {
      super();
      this.loadPage = loadPage;
  }

  @Override
  public final void run() {
      final Intent intent = new Intent(this.loadPage, MainActivity.class);
      this.loadPage.startActivity(intent);
      this.loadPage.finish();
  }
}
