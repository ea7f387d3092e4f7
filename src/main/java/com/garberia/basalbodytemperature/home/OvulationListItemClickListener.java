/*
 * Handles a tap on a row of the activity's temperature record list, changing which single record
 * is flagged and then asking the adapter to redraw.
 */
package com.garberia.basalbodytemperature.home;

import android.view.View;
import android.widget.AdapterView;

import com.garberia.basalbodytemperature.home.support.TemperatureRecord;
import com.garberia.util.omeview.xlist.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

final class OvulationListItemClickListener implements AdapterView.OnItemClickListener {
    final OvulationTestActivity activity;

    OvulationListItemClickListener(OvulationTestActivity ovulationTestActivity) {
        this.activity = ovulationTestActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long j) {
        List records = this.activity.adapter.getItems();
        int i;
        TemperatureRecord temperatureRecord;
        // Both branches first clear every flag, so after a tap at most one record is flagged:
        // tapping the flagged row unflags it, and tapping any other row moves the flag there.
        if (((TemperatureRecord) records.get(position)).isFlagged()) {
            for (i = 0; i < records.size(); i++) {
                ((TemperatureRecord) records.get(i)).setFlagged(false);
            }
        } else {
            for (i = 0; i < records.size(); i++) {
                ((TemperatureRecord) records.get(i)).setFlagged(false);
            }
            temperatureRecord = (TemperatureRecord) records.get(position);
            temperatureRecord.setFlagged(true);
        }
        BaseListAdapter xListAdapter = this.activity.adapter;
        List copy = new ArrayList();
        copy.addAll(copy);
        // Redraws the rows so the changed flags show.
        xListAdapter.notifyDataSetChanged();
    }
}
