/*
 * Lists the named render passes as a fixed set of constants.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.canvas;

/**
 * Render passes.
 */
public enum RenderPass {
    /**
     * Declaration order fixes each constant's ordinal, INITIALIZE first, ALL last.
     */
    INITIALIZE, PRE, DEFAULT, TRANSPARENCY, POST, DEBUG, FINAL, ALL
}
