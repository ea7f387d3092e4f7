/*
 * Holds a peripheral row's name, remark and serial number views for PeripheralAdapter.
 */
package com.garberia.util.adapter;

import android.widget.TextView;

final class PeripheralViewHolder {
    TextView nameView;
    TextView remarkView;
    TextView snView;
}
