/*
 * Declares a builder for shape nodes. It adds the shape choice, the outer and inner arc radii and
 * the chart fill to the shared transform, color, style, complication and interaction setters.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph.factory

import com.ralvevan.facerrel.lib.engine.clearsky.Shape
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine

interface ShapeNodeFactory : NodeFactory, Transformable, RenderModeVisible, Colorable, Styleable,
    Complicatable, Interactable {
    fun setShape(shape: Shape)
    fun setArcRadius(outerRadius: Float, innerRadius: Float)
    fun setChartFill(chartFill: Float)
    fun setScriptedChartFill(chartFill: String, scriptEngine: ScriptEngine<String, String>)
}
