/*
 * Single-method callback, onFrame, with no arguments or result.
 */
package com.ralvevan.facerrel.lib.engine

interface RenderEventListener {

    fun onFrame()
}
