package com.garberia.util.myactivity;

import android.view.View;

/**
 * Closes the activity's device popup when the view this listener is attached to is clicked.
 */
final class DismissPopupListener implements View.OnClickListener{
	
	DismissPopupListener(MyFragmentActivity activity)
	  {
	    this.activity = activity;
	  }

	  @Override
	  public final void onClick(View view)
	  {
	    this.activity.devicePopup.dismiss();
	  }

	  final MyFragmentActivity activity;
}
