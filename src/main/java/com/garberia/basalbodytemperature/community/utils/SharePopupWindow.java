/*
 * Builds a full-width popup from the share_popup layout whose four buttons all report to one click
 * listener, which tells them apart by view id. The popup takes focus and closes on a touch outside
 * it.
 */
package com.garberia.basalbodytemperature.community.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garberia.basalbodytemperature.R;

/**
 * Bottom sheet with the four share channels; every button goes to the given listener.
 */
public class SharePopupWindow extends PopupWindow {

	public SharePopupWindow(Activity activity, View.OnClickListener listener) {
		super(activity);
		View view = activity.getLayoutInflater().inflate(R.layout.share_popup, null);
		// The caller's listener is shared by all four buttons, so it must switch on the clicked
		// view's id.
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(listener);
		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(listener);
		view.findViewById(R.id.item_popupwindows_weibo).setOnClickListener(listener);
		view.findViewById(R.id.item_popupwindows_Qzone).setOnClickListener(listener);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background drawable is what lets outside touches and back dismiss the popup; a fully
		// transparent colour adds no visible fill.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
}
