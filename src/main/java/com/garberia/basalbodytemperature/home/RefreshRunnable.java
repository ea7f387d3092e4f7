/*
 * Queues message 204 (header and today-panel redraw), then 350 (reload of all three month
 * adapters), on the fragment's handler.
 */
package com.garberia.basalbodytemperature.home;

final class RefreshRunnable implements Runnable {
    final HomeFragment fragment;

    RefreshRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.handler.sendEmptyMessage(204);
        this.fragment.handler.sendEmptyMessage(350);
    }
}
