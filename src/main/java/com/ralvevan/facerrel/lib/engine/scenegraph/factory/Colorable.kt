/*
 * Declares color and opacity setters for node builders, each in a constant form and a
 * script-driven form, plus a theme hook.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph.factory

import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty

interface Colorable {

    // constant setters
    fun setColorARGB(color: Int)
    fun setAmbientColorARGB(color: Int)
    fun setRed(red: Float)
    fun setGreen(green: Float)
    fun setBlue(blue: Float)
    fun setAmbientRed(red: Float)
    fun setAmbientGreen(green: Float)
    fun setAmbientBlue(blue: Float)
    /**
     * ColorParser scales the opacity percentage by 0.01 before calling this, so an opacity of 50
     * arrives as 0.5.
     */
    fun setAlpha(alpha: Float)

    // dynamic setters
    fun setScriptedAlpha(alpha: String, scriptEngine: ScriptEngine<String, String>)
    /**
     * ColorParser calls this when the color string does not parse as an integer, and passes the
     * raw text on.
     */
    fun setScriptedColor(color: String, scriptEngine: ScriptEngine<String, String>)
    fun setScriptedAmbientColor(color: String, scriptEngine: ScriptEngine<String, String>)
    /**
     * ColorParser passes each COLOR theme property whose target matches the layer ID.
     */
    fun setThemeColorProperty(themeProperty: ThemeProperty<String>)

}
