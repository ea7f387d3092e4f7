package com.garberia.basalbodytemperature.account.clock;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog, so the alarm list and the stored alarms
 * stay as they were.
 */
final class AlarmClockDismissListener implements DialogInterface.OnClickListener {
    final AlarmClockActivity activity;

    AlarmClockDismissListener(AlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
