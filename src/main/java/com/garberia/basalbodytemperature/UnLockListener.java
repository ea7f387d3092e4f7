/*
 * Scroll callback that keeps a reference to the UnLockActivity it serves.
 */
package com.garberia.basalbodytemperature;

import com.garberia.util.omeview.ScrollCallback;

final class UnLockListener
  implements ScrollCallback
{
  final UnLockActivity activity;

  UnLockListener(UnLockActivity activity)
  {
    this.activity = activity;
  }
}
