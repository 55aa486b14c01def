/*
 * Declares glow color setters that take per-channel floats, a whole ARGB int or a hex string.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph.factory

interface Glowable {
    fun setRed(red: Float)
    fun setGreen(green: Float)
    fun setBlue(blue: Float)
    fun setAlpha(alpha: Float)
    fun setGlowColorARGB(color: Int)
    fun setGlowColorHex(color: String)
}
