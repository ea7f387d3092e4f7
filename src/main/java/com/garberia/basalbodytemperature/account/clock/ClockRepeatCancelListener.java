/*
 * Click handler that finishes the ClockRepeatActivity given at construction, which closes that
 * screen from the attached view.
 */
package com.garberia.basalbodytemperature.account.clock;

import android.view.View;

final class ClockRepeatCancelListener implements View.OnClickListener {
    final ClockRepeatActivity activity;

    ClockRepeatCancelListener(ClockRepeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
