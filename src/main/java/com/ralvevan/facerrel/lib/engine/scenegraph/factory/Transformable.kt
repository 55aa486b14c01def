/*
 * Declares position, scale and rotation setters. Each has a constant form and a scripted form that
 * passes string expressions to a ScriptEngine. The scripted font-scale variant also takes a fixed
 * float scale.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph.factory

import com.ralvevan.facerrel.lib.engine.script.ScriptEngine

interface Transformable {
    fun setPosition(x: Float, y: Float)
    fun setScale(x: Float, y: Float)
    fun setRotation(rot: Float)
    fun setScriptedPosition(x: String, y: String, scriptEngine: ScriptEngine<String, String>)
    fun setScriptedRotation(rot: String, scriptEngine: ScriptEngine<String, String>)
    fun setScriptedScale(x: String, y: String, scriptEngine: ScriptEngine<String, String>)
    fun setScriptedFontScale(x: String, y: String, scriptEngine: ScriptEngine<String, String>, fontScale : Float)
}
