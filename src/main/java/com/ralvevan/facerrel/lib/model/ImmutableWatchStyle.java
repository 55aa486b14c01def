package com.ralvevan.facerrel.lib.model;

/**
 * A WatchStyle whose values are fixed at construction.
 */
public class ImmutableWatchStyle implements WatchStyle {

    private final int okGooglePosition;
    private final int statusBarPosition;
    private final boolean hasLargePeekCards;

    public ImmutableWatchStyle(int okGooglePosition, int statusBarPosition, boolean hasLargePeekCards) {
        this.okGooglePosition = okGooglePosition;
        this.statusBarPosition = statusBarPosition;
        this.hasLargePeekCards = hasLargePeekCards;
    }

    @Override
    public int getOkGooglePosition() {
        return okGooglePosition;
    }

    @Override
    public int getStatusBarPosition() {
        return statusBarPosition;
    }

    @Override
    public boolean hasLargePeekCards() {
        return hasLargePeekCards;
    }
}
