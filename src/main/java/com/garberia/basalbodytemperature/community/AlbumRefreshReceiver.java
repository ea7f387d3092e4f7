/*
 * Broadcast receiver that, whenever a broadcast arrives, tells the album activity's adapter its
 * data changed so the album grid redraws.
 */
package com.garberia.basalbodytemperature.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AlbumRefreshReceiver extends BroadcastReceiver
{
  final AlbumActivity activity;

  AlbumRefreshReceiver(AlbumActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    activity.adapter.notifyDataSetChanged();
  }
}
