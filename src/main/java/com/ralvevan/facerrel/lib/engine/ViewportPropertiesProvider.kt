/*
 * Read-only canvas height and width, both Float, supplied by implementers.
 */
package com.ralvevan.facerrel.lib.engine

interface ViewportPropertiesProvider {

    val canvasHeight: Float

    val canvasWidth: Float
}
