/*
 * Starts the alarm tone as soon as the prepareAsync call in startPlayback has finished preparing
 * the player.
 */
package com.garberia.util.service;

import android.media.MediaPlayer;

/**
 * 当音频准备完成时候开启音频
 */
final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

    final AlarmAlartActivity activity;

    PlaybackPreparedListener(AlarmAlartActivity paramAlarmAlartActivity) {
        activity = paramAlarmAlartActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer paramMediaPlayer) {
        paramMediaPlayer.start();
    }
}
