package com.garberia.util.myactivity;

import android.widget.PopupWindow;

/**
 * Restarts Bluetooth setup through initBle when the device popup closes, but only while the
 * activity's serviceBound flag is false.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener{

	PopupDismissListener(MyFragmentActivity myfragmentactivity)
	{
		this.activity =myfragmentactivity;
	}
	
	
	@Override
	public final void onDismiss()
	   {
		
	    if (!this.activity.serviceBound){
	    	  System.err.println("我重新开了4");
	        this.activity.initBle();
	    }
	  }
	  final MyFragmentActivity activity;
}
