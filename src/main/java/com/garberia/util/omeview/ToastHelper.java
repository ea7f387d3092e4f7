package com.garberia.util.omeview;

import android.content.Context;

import com.garberia.util.toast.ToastUtil;

/**
 * Toasts for the feedback screens; hands on to ToastUtil.
 */
public final class ToastHelper {

	private ToastHelper() {
	}

	public static void showToast(Context context, int resId) {
		ToastUtil.show(context, resId);
	}

	public static void showToastText(Context context, String text) {
		ToastUtil.show(context, text);
	}
}
