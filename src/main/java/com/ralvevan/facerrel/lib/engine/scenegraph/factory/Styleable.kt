/*
 * Declares effect setters: fill, stroke or glow style, an effect color, and an effect weight that
 * is given for a particular style.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph.factory

import com.ralvevan.facerrel.lib.engine.script.ScriptEngine

interface Styleable {
    enum class Style {
        FILL, STROKE, GLOW
    }

    fun setEffectColorARGB(color: Int)
    fun setStyle(style: Style)
    fun setEffectWeight(weight: Float, style: Style)
    fun setScriptedEffectColor(color: String, scriptEngine: ScriptEngine<String, String>)
}
