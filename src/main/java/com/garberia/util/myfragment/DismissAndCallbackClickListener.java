/*
 * Dialog button listener that first closes the dialog and then reports its stored position to the
 * fragment through onPositionClicked, whichever button was pressed.
 */
package com.garberia.util.myfragment;

import android.content.DialogInterface;

final class DismissAndCallbackClickListener implements DialogInterface.OnClickListener {
  final int position;
  final BaseFragment fragment;

  DismissAndCallbackClickListener(BaseFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    this.fragment.onPositionClicked(this.position);
  }
}
