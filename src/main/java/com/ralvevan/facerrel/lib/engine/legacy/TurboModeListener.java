package com.ralvevan.facerrel.lib.engine.legacy;

import com.ralvevan.facerrel.lib.utils.parser2.text.TimeController;

/**
 * Implemented by classes that are interested in application turbo mode.
 */

public interface TurboModeListener {

    /**
     * Gets the current turbo mode.
     */
    TimeController.Mode getTurboState();

    /**
     * Sets the next turbo mode.
     */
    void increaseTurbo();

    /**
     * Enables turbo mode.
     */
    void enableTurbo();

    /**
     * Completely disables turbo mode.
     */
    void disableTurbo();
}
