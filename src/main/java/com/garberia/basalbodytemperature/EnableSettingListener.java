/*
 * Click handler bound to a dialog and a GuideActivity: it records the agreed setting as true in
 * AppPrefs through the activity's context, then dismisses the dialog; DisableSettingListener
 * stores false instead.
 */
package com.garberia.basalbodytemperature;

import android.app.Dialog;
import android.view.View;

import com.garberia.util.common.AppPrefs;

final class EnableSettingListener implements View.OnClickListener {
  final GuideActivity guideActivity;
  final Dialog dialog;

  EnableSettingListener(final GuideActivity activity, final Dialog dialog) {
      super();
      this.guideActivity = activity;
      this.dialog = dialog;
  }

  @Override
  public final void onClick(final View v) {
      AppPrefs.setAgreed(this.guideActivity.context, true);
      this.dialog.dismiss();
  }
}
