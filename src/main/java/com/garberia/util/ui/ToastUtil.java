package com.garberia.util.ui;

/**
 * The same toasts as com.garberia.util.toast.ToastUtil, under the package some callers import.
 */
public final class ToastUtil extends com.garberia.util.toast.ToastUtil {

	private ToastUtil() {
	}
}
