/*
 * Single-method callback invoked with a resulting password string.
 */
package com.garberia.util.omeview;

public abstract interface OnResultListener {
	public abstract void onResult(String numPass);
}
