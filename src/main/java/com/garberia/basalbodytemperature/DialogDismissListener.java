/*
 * Click listener that only dismisses the dialog it was built with, whatever view was clicked; both
 * references are final and set at construction.
 */
package com.garberia.basalbodytemperature;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
  final GuideActivity guideActivity;
  final Dialog dialog;

  DialogDismissListener(final GuideActivity activity, final Dialog dialog) {
      super();
      this.guideActivity = activity;
      this.dialog = dialog;
  }

  @Override
  public final void onClick(final View v) {
      this.dialog.dismiss();
  }
}
