/*
 * Builds a shape scene node by collecting settings from the parser and copying them onto a new
 * ShapeNode. Transform, render-mode visibility, color, style, complication and interaction
 * settings live in helper objects, and the class delegates those interfaces to them. Shape, arc
 * radii and chart fill are stored in this class itself. buildNode reads whatever each setting
 * holds at that moment, so the setters must run before it. Calling it twice gives two nodes that
 * share the same dependency objects.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory

import com.badlogic.gdx.graphics.Color
import com.ralvevan.facerrel.lib.engine.clearsky.Shape
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Colorable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Complicatable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Interactable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.RenderModeVisible
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.ShapeNodeFactory
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Styleable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Transformable
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import com.ralvevan.facerrel.lib.engine.zeropoint.dependency.GdxComplicationMonitor
import com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph.ShapeNode

/**
 * The default color helper starts from a copy of black, and callers can pass their own helpers to
 * share settings or set them in advance.
 */
class GdxShapeNodeFactory(
    private val transformable: GdxTransformable = GdxTransformable(),
    private val renderModeVisible: GdxRenderModeVisible = GdxRenderModeVisible(),
    private val colorable: GdxColorable = GdxColorable(gdxColor = Color(Color.BLACK)),
    private val styleable: GdxStyleable = GdxStyleable(),
    private val complicatable: GdxComplicatable = GdxComplicatable(),
    private val interactable: GdxInteractable = GdxInteractable()
) : ShapeNodeFactory, Transformable by transformable, RenderModeVisible by renderModeVisible,
    Colorable by colorable, Styleable by styleable, Complicatable by complicatable,
    Interactable by interactable {
    private var shape: Shape = Shape.CIRCLE

    /**
     * Both radii stay a constant 0 until setArcRadius replaces them as a pair.
     */
    private var outerRadius: Dependency<Float> = ConstantDependency<Float>(0.0f)
    private var innerRadius: Dependency<Float> = ConstantDependency<Float>(0.0f)

    /**
     * Chart fill defaults to a constant 1, while the scripted setter passes 0.0f to
     * DependencyUtils.
     */
    private var chartFill: Dependency<Float> = ConstantDependency<Float>(1f)

    override fun setShape(shape: Shape) {
        this.shape = shape
    }

    /**
     * Each call replaces both radius dependencies with constants, so an earlier scripted or
     * constant value is lost.
     */
    override fun setArcRadius(outerRadius: Float, innerRadius: Float) {
        this.outerRadius = ConstantDependency(outerRadius)
        this.innerRadius = ConstantDependency(innerRadius)
    }

    override fun setChartFill(chartFill: Float) {
        this.chartFill = ConstantDependency(chartFill)
    }

    override fun setScriptedChartFill(chartFill: String, scriptEngine: ScriptEngine<String, String>) {
        // Parsing of the string is left to DependencyUtils, which receives the script engine and
        // the 0.0f argument; a later setChartFill call overrides the result.
        this.chartFill = DependencyUtils.getFloatOrScriptDependency(chartFill, scriptEngine, 0.0f)
    }

    override fun buildNode(): SceneNode? {
        return ShapeNode().apply {
            // Inside apply, a plain this refers to the node, so the factory's own fields need the
            // this@GdxShapeNodeFactory qualifier.
            this.shape.dependency = ConstantDependency(this@GdxShapeNodeFactory.shape)

            this.transform.dependency = transformable.transform
            // This is a constant false if no render mode was enabled on the visibility helper.
            this.renderModeVisibility.dependency = renderModeVisible.visibility

            this.style.dependency = styleable.style
            this.strokeWeight.dependency = styleable.effectWeight

            this.outerRadius.dependency = this@GdxShapeNodeFactory.outerRadius
            this.innerRadius.dependency = this@GdxShapeNodeFactory.innerRadius
            this.chartFill.dependency = this@GdxShapeNodeFactory.chartFill

            this.color.dependency = colorable.color
            this.ambientColor.dependency = colorable.ambientColor
            this.alpha.dependency = colorable.alpha

            // This stays null when addInteraction was never called.
            this.interaction.dependency = interactable.interaction

            // invalidate is called only after every dependency has been assigned, and before the
            // node can be handed to the complication monitor.
            this.invalidate()

            // Nodes backed by complication data are tracked so they refresh when it changes
            if (complicatable.usesComplications) {
                GdxComplicationMonitor.track(this)
            }
        }
    }
}
