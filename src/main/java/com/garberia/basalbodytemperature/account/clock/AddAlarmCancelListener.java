/*
 * Closes the add-alarm screen when the attached view is clicked, by finishing the AddAlarmActivity
 * given at construction.
 */
package com.garberia.basalbodytemperature.account.clock;

import android.view.View;

final class AddAlarmCancelListener implements View.OnClickListener {

    final AddAlarmActivity activity;

    AddAlarmCancelListener(AddAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.finish();
    }
}
