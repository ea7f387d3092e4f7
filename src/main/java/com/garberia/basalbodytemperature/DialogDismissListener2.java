/*
 * Dialog button listener whose click closes the dialog that fired it, whichever button was
 * pressed.
 */
package com.garberia.basalbodytemperature;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  DialogDismissListener2(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
