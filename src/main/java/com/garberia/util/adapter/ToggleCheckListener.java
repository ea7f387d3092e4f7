/*
 * Receives a grid toggle: the button, row position, checked state and the row's action button.
 */
package com.garberia.util.adapter;

import android.widget.Button;
import android.widget.ToggleButton;

public interface ToggleCheckListener {
	public abstract void onToggle(ToggleButton toggleButton, int i, boolean flag, Button button);
}
