/*
 * Single-method callback invoked with an entered password string.
 */
package com.garberia.util.omeview;

public abstract interface OnInputListener {
	public abstract void onInput(String numPass);
}
