/*
 * Ends the ringing alarm when the phone starts to ring. It releases the player, cancels the
 * vibrator when vibrateMode is 1, and finishes the screen, which unregisters this listener. Other
 * call states, such as idle or off-hook, are ignored.
 */
package com.garberia.util.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * public final class CallStateListener extends PhoneStateListener， 当来电话的时候，停止震动和音乐。
 */
public final class CallStateListener extends PhoneStateListener {

    final AlarmAlartActivity activity;

    public CallStateListener(AlarmAlartActivity paramAlarmAlartActivity) {
        activity = paramAlarmAlartActivity;
    }

    @Override
    public final void onCallStateChanged(int paramInt, String paramString) {
        if (paramInt == TelephonyManager.CALL_STATE_RINGING) {
            if (activity.mediaPlayer != null) {
                activity.mediaPlayer.release();
            }
            if (activity.vibrateMode == 1) {
                activity.vibrator.cancel();
            }
            activity.finish();
        }
    }
}
