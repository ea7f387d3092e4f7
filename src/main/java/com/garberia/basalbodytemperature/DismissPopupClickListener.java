package com.garberia.basalbodytemperature;

import android.view.View;

/**
 * Closes whichever popup is currently held in the activity's devicePopup field.
 */
final class DismissPopupClickListener implements View.OnClickListener {
  final MainActivity activity;

  DismissPopupClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.devicePopup.dismiss();
  }
}
