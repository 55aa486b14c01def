package com.ralvevan.facerrel.lib.engine.scenegraph.factory

/**
 * Each render mode has its own flag and setter, and each must be set separately.
 */
interface RenderModeVisible {

    /**
     * Set if this Node is enabled for full-color ambient mode.
     *
     * @param isEnabled - if the node is enabled for ambient mode
     */
    fun setAmbientModeEnabled(isEnabled: Boolean)

    /**
     * Set if this Node is enabled for dynamic mode 1 rendering
     *
     * @param isEnabled - if the node is enabled for dynamic mode 1
     */
    fun setDynamicModeOneEnabled(isEnabled: Boolean)

    /**
     * Set if this Node is enabled for dynamic mode 2 rendering
     *
     * @param isEnabled - if the node is enabled for dynamic mode 2
     */
    fun setDynamicModeTwoEnabled(isEnabled: Boolean)
}
