/*
 * Confirm handler for deleting an alarm: removes the row at the stored list position from the
 * adapter, deletes the stored alarm by its id, then dismisses the dialog.
 */
package com.garberia.basalbodytemperature.account.clock;

import android.content.DialogInterface;

final class AlarmClockDeleteListener implements DialogInterface.OnClickListener {
    final AlarmClockActivity activity;
    final int id;
    final int position;

    AlarmClockDeleteListener(AlarmClockActivity activity, int position, int id) {
        this.activity = activity;
        this.position = position;
        this.id = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.adapter.removeAt(this.position);
        this.activity.alarmStore.deleteAlarmClock(this.id);
        dialog.dismiss();
    }
}
