package com.ralvevan.facerrel.lib.engine.scenegraph.factory

import android.content.Context
import com.ralvevan.facerrel.lib.complication.Complication
import com.ralvevan.facerrel.lib.engine.legacy.parse.MaskLayer
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty
import com.ralvevan.facerrel.lib.utils.SimpleEventTrigger

interface SceneGraphFactoryContext<I, T> {
    /**
     * Returns the environmental context used by the current renderer.
     *
     * @return the environmental context used by the current renderer.
     */
    val context : Context

    /**
     * Returns the watchface ID for the watchface group being rendered.
     *
     * @return the watchface ID for the watchface group being rendered.
     */
    val watchfaceID : String

    /**
     * Returns the masking layers, if they are available.
     *
     * @return the masking layers, if they are available.
     */
    val maskLayers : List<MaskLayer>

    /**
     * Returns an instance of the currently-available complications
     *
     * @return an instance of the complications
     */
    val complications : List<Complication>

    /**
     * Returns a list of the theme properties in use for the current renderer.
     *
     * @return a list of the theme properties in use for the current renderer.
     */
    val themeProperties : List<ThemeProperty<String>>

    /**
     * Returns the [ScriptEngine] instance used to resolve dynamic values for the
     * Nodes in the current renderer.
     *
     * @return the [ScriptEngine] instance used to resolve dynamic values for the
     * Nodes in the current renderer.
     */
    val scriptEngine : ScriptEngine<String, String>

    /**
     * Returns a [TextNodeFactory] instance.
     *
     * @return a [TextNodeFactory] instance.
     */
    val textNodeFactory : TextNodeFactory<T>

    /**
     * Returns a [ShapeNodeFactory] instance.
     *
     * @return a [ShapeNodeFactory] instance.
     */
    val shapeNodeFactory : ShapeNodeFactory

    /**
     * Returns an [ImageNodeFactory] instance.
     *
     * @return an [ImageNodeFactory] instance.
     */
    val imageNodeFactory : ImageNodeFactory<I>

    /**
     * Returns the [SimpleEventTrigger] used for load completion events.
     *
     * @return the [SimpleEventTrigger] used for load completion events.
     */
    val loadCompletionEventHandler : SimpleEventTrigger
}
