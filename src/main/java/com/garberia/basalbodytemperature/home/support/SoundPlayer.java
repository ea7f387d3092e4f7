/*
 * Plays the clock_alarm_ring raw resource on the ring stream through one static MediaPlayer. Each
 * call releases the previous player first, so a new call cuts off any sound still playing.
 */
package com.garberia.basalbodytemperature.home.support;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import com.garberia.basalbodytemperature.R;

public final class SoundPlayer {
    private static MediaPlayer player;

    public static void playSound(Context context) {
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new AutoStartListener());
        try {
            Log.e("test", "创建MediaPlayer对象并设置Listener");
            player.setAudioStreamType(AudioManager.STREAM_RING);

            // The descriptor is closed in the finally block, after setDataSource has taken its
            // offset and declared length.
            AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.clock_alarm_ring);

            try {
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getDeclaredLength());
            } finally {
                file.close();
            }
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e("test", "e::" + e.toString());
        }
    }
}
