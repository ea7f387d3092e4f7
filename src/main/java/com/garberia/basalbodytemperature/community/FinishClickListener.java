/*
 * Click listener that finishes the image folder activity passed to it whenever its view is
 * clicked.
 */
package com.garberia.basalbodytemperature.community;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
  final ImageFileActivity activity;

  FinishClickListener(ImageFileActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    activity.finish();
  }
}
