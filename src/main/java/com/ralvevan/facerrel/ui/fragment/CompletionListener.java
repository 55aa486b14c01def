package com.ralvevan.facerrel.ui.fragment;

import android.media.MediaPlayer;

/**
 * Resets the media player once playback completes
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Returns the player to idle so the next sound can be loaded.
        mp.reset();
    }
}
