/*
 * Lists Peripheral entries as rows that show a name, a remark and a serial number, keeping the
 * three text views in a PeripheralViewHolder stored as the row's tag.
 */
package com.garberia.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garberia.basalbodytemperature.R;
import com.garberia.util.entiy.Peripheral;

import java.util.List;

public final class PeripheralAdapter extends BaseAdapter {
    private List peripherals;
    private Context context;
    private LayoutInflater inflater;

    public PeripheralAdapter(Activity activity, List list) {
        peripherals = list;
        // The inflater is built from the application context, so rows inflate with the
        // application's theme rather than the activity's.
        context = activity.getApplicationContext();
        inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        return peripherals.size();
    }

    public final Object getItem(int i) {
        // Every row returns a null item and id 0, so callers get a Peripheral only from their own
        // list.
        return null;
    }

    public final long getItemId(int i) {
        return 0L;
    }

    public final View getView(int index, View convertView, ViewGroup viewgroup) {
        PeripheralViewHolder holder;
        if (convertView == null) {
            holder = new PeripheralViewHolder();
            convertView = inflater.inflate(R.layout.listview_item_peripheral_manage, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.peripheralNameTV);
            holder.remarkView = (TextView) convertView.findViewById(R.id.peripheralRemarkTV);
            holder.snView = (TextView) convertView.findViewById(R.id.peripheralSNTV);
            convertView.setTag(holder);
        } else {
            holder = (PeripheralViewHolder) convertView.getTag();
        }
        // All three texts are set on every bind, so a recycled row keeps nothing from the previous
        // peripheral.
        Peripheral peripheral = (Peripheral) peripherals.get(index);
        holder.remarkView.setText(peripheral.getRemark());
        holder.nameView.setText(peripheral.getName());
        holder.snView.setText(peripheral.getPreipheralSN());
        return convertView;
    }
}
