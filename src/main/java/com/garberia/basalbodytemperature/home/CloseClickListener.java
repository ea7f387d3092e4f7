/*
 * Click handler that finishes the ovulation test activity it was given, so any tap on its view
 * closes that screen.
 */
package com.garberia.basalbodytemperature.home;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final OvulationTestActivity activity;

    CloseClickListener(OvulationTestActivity ovulationTestActivity) {
        this.activity = ovulationTestActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
