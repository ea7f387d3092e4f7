/*
 * Click handler that finishes the FixedAlarmClockActivity given at construction, and that activity
 * attaches it to its content layout.
 */
package com.garberia.basalbodytemperature.account.clock;

import android.view.View;

final class FixedAlarmCancelListener implements View.OnClickListener {
    final FixedAlarmClockActivity activity;

    FixedAlarmCancelListener(FixedAlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
