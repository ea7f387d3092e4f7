/*
 * Hides secondaryLayout and shows tertiaryLayout. CountdownHandler posts this task when a
 * verification code is reported valid.
 */
package com.garberia.basalbodytemperature.account.user;

import android.view.View;

final class SwitchViewTask implements Runnable {
    final CountdownHandler handler;

    SwitchViewTask(CountdownHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.activity.secondaryLayout.setVisibility(View.GONE);
        handler.activity.tertiaryLayout.setVisibility(View.VISIBLE);
    }
}
