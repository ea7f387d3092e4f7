/*
 * Starts a MediaPlayer as soon as it reports being prepared; SoundPlayer attaches one to each new
 * player.
 */
package com.garberia.basalbodytemperature.home.support;

import android.media.MediaPlayer;

final class AutoStartListener
        implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer player) {
        player.start();
    }
}
