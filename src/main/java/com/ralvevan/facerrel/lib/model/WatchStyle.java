package com.ralvevan.facerrel.lib.model;

/**
 * Where the watch's system UI places its indicators over a face, as the phone sends it.
 */
public interface WatchStyle {

    int getOkGooglePosition();

    int getStatusBarPosition();

    boolean hasLargePeekCards();
}
