/*
 * Dialog that only applies the R.style.CustomDialog theme; DialogBuilder fills it with content.
 */
package com.garberia.util.dialog;

import android.app.Dialog;
import android.content.Context;
import com.garberia.basalbodytemperature.R;

/**
 * 自定义的Dialog窗口对象
 */
public final class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.CustomDialog);
	}

}
