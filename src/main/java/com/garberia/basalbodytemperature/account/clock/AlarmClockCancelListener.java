/*
 * Click handler that finishes the AlarmClockActivity given at construction, which closes that
 * screen from whichever view it is attached to.
 */
package com.garberia.basalbodytemperature.account.clock;

import android.view.View;

final class AlarmClockCancelListener implements View.OnClickListener {
    final AlarmClockActivity activity;

    AlarmClockCancelListener(AlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
