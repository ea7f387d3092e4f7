/*
 * Runnable that starts PerfectActivity. It builds the intent from LoadPage's context field rather
 * than from the activity itself, then finishes LoadPage so that back navigation skips it.
 */
package com.garberia.basalbodytemperature;

import android.content.Intent;

import com.garberia.basalbodytemperature.account.user.PerfectActivity;

final class LoadPageToPerfectRunnable implements Runnable {
  final LoadPage loadPage;

  LoadPageToPerfectRunnable(final LoadPage loadPage) {
      super();
      this.loadPage = loadPage;
  }

  @Override
  public final void run() {
      this.loadPage.startActivity(new Intent(this.loadPage.context,
              PerfectActivity.class));
      this.loadPage.finish();
  }
}
