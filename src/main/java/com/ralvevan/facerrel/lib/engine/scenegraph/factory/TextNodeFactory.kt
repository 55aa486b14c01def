/*
 * Declares a builder for text nodes. It adds setters for the text, its size, the width bounds, a
 * case transform and the typeface to the shared transform, render-mode, alignment, color, style,
 * complication and interaction setters. The text, the size and the maximum width each have a
 * constant setter and a variant that takes a ScriptEngine.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph.factory

import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import com.ralvevan.facerrel.lib.model.resource.Resource

interface TextNodeFactory<T> : NodeFactory, Transformable, RenderModeVisible, Alignable, Colorable,
    Styleable, Complicatable, Interactable {
    enum class TextTransform {
        NONE, TO_UPPER, TO_LOWER
    }

    fun getTypefaceResourceFactory(factoryContext : SceneGraphFactoryContext<*, T>) : TypefaceResourceFactory<T>
    fun setTextSize(size: Float)
    fun setIsBounded(isBounded : Boolean)
    fun setMaxWidth(maxWidth: Float)
    fun setUsesTextTransform(transform: TextTransform)
    fun setText(text: String)
    fun setTypefaceResource(resource: Resource<T>)
    /**
     * Unlike the resource setter, this lookup by name also takes the font size and the stroke
     * weight.
     */
    fun setTypefaceByName(typefaceID : String, factoryContext: SceneGraphFactoryContext<*, T>,
                          fontSize : Float, strokeWeight: Float)
    fun setScriptedMaxWidth(maxWidth: String, scriptEngine: ScriptEngine<String, String>)
    fun setScriptedText(text: String, scriptEngine: ScriptEngine<String, String>)
    fun setScriptedTextSize(size: String, scriptEngine: ScriptEngine<String, String>)
}
