/*
 * Popup dismiss callback tied to the main activity that takes no action when the popup closes.
 */
package com.garberia.basalbodytemperature;

import android.widget.PopupWindow;

final class PopupDismissListener
  implements PopupWindow.OnDismissListener
{
  final MainActivity activity;

  PopupDismissListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onDismiss()
  {
  }
}
