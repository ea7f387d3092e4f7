/*
 * Holds the time, title, content, root, switch and divider views for one alarm row.
 */
package com.garberia.util.adapter;

import android.view.View;
import android.widget.TextView;

import com.garberia.util.omeview.SwitchButton;

public final class AlarmViewHolder {

	TextView timeView;
	TextView titleView;
	TextView contentView;
	View rootView;
	SwitchButton switchButton;
	View divider;
}
