package com.ralvevan.facerrel.ui.fragment;

import android.media.MediaPlayer;

/**
 * Starts playback once the media player is prepared
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as prepareAsync completes.
        mp.start();
    }
}
