/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package com.garberia.util.myfragment;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
  final BaseFragment fragment;

  DismissClickListener(BaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
