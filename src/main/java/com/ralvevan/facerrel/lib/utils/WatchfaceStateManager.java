package com.ralvevan.facerrel.lib.utils;

/**
 * Static utility class that keeps track of the current mode of the watchface.
 * This class is deprecated and should no longer be used.
 */
@Deprecated
public class WatchfaceStateManager {
    public enum MODE {AMBIENT, STANDARD, DETAILED}

    /**
     * Starts as STANDARD until set. Both accessors lock on the class, so a value set on one thread
     * is seen by readers on others.
     */
    private static MODE currentState = MODE.STANDARD;

    public static synchronized void setCurrentMode(MODE stateMode) {
        WatchfaceStateManager.currentState = stateMode;
    }

    public static synchronized MODE getCurrentState() {
        return currentState;
    }
}
