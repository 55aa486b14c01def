package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph;

/**
 * Indicates whether or not the RGB buffer should be cleared at the start of the rendering stage.
 */
public enum ClearMode {

    /**
     * Clears the RGB buffer before the rendering stage.
     */
    RGB_BUFFER,

    /**
     * Clears only alpha values.
     */
    ALPHA
}
