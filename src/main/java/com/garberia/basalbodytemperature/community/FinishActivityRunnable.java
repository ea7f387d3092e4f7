/*
 * Delayed step posted by the details handler that calls the activity's onPostDeleted and then
 * finishes it.
 */
package com.garberia.basalbodytemperature.community;

final class FinishActivityRunnable implements Runnable {

    final DetailsMessageHandler handler;

    FinishActivityRunnable(DetailsMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.activity.onPostDeleted();
        handler.activity.finish();
    }

}
