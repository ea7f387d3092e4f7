/*
 * Forwards a grid cell's toggle click to PhotoGridAdapter2's listener, reading the row position
 * from the button's tag.
 */
package com.garberia.util.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

final class ToggleClickListener implements android.view.View.OnClickListener {
	Button button;
	final PhotoGridAdapter2 owner;

	public ToggleClickListener(PhotoGridAdapter2 photogridadapter2, Button button) {
		owner = photogridadapter2;
		this.button = button;
	}

	@Override
	public final void onClick(View v) {
		boolean isToggleBtn;
		isToggleBtn = v instanceof ToggleButton;
		if (isToggleBtn) {
			ToggleButton toggleButton = (ToggleButton) v;
			int position = ((Integer) toggleButton.getTag()).intValue();
			// Calls onToggle only when items and listener are set and the position is in range;
			// isChecked already reflects this click.
			if (owner.items != null && owner.listener != null && position < owner.items.size()) {
				owner.listener.onToggle(toggleButton, position, toggleButton.isChecked(), button);
			}
		}
	}
}
