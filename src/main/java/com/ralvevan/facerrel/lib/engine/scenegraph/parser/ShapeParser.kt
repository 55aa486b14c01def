/*
 * Turns a shape layer's JSON into settings on node factories. parseShapeEnum maps the string code
 * under shape_type to a Shape, falling back to the side count, and both parseShape and parseScale
 * rely on it to pick the shape. Scale and chart fill are passed on as raw strings for the
 * context's script engine to evaluate, while arc radii are read as plain floats. The object keeps
 * no state, so its methods can be called in any order.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph.parser

import com.ralvevan.facerrel.lib.engine.clearsky.Shape
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.SceneGraphFactoryContext
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.ShapeNodeFactory
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Transformable
import org.json.JSONObject

/**
 * Parses additional properties from shape layer descriptions.
 */
object ShapeParser {

    //JSON Constants
    //NOTE: RADIUS is also used as shape scale
    val SHAPE: String = "shape_type"
    val STYLE: String = "shape_opt"
    val SIDES: String = "sides"
    val RADIUS: String = "radius"
    val WIDTH: String = "width"
    val HEIGHT: String = "height"
    val INNER_RADIUS: String = "inner_radius"
    /**
     * Same key as RADIUS, so an arc's outer radius and its scale come from the one "radius" value.
     */
    val OUTER_RADIUS: String = "radius"
    val CHART_FILL: String = "chart_fill"

    //Shape Constants
    val SHAPE_CIRCLE: String = "0"
    val SHAPE_SQUARE: String = "1"
    val SHAPE_POLYGON: String = "2"
    val SHAPE_LINE: String = "3"
    val SHAPE_TRIANGLE: String = "4"
    val SHAPE_ARC: String = "5"

    /**
     * Parse shape property
     */
    fun parseShape(json: JSONObject, factory: ShapeNodeFactory) {
        val shape = parseShapeEnum(json)
        if(shape != null) {
            factory.setShape(shape)
        }
    }

    /**
     * Parse scale property
     */
    fun parseScale(
        json: JSONObject,
        factory: Transformable,
        factoryContext: SceneGraphFactoryContext<*, *>
    ) {
        //Read radius and dimensions
        val radius = json.optString(RADIUS)
        val width = json.optString(WIDTH)
        val height = json.optString(HEIGHT)

        //Set max scale on transform
        val scriptEngine = factoryContext.scriptEngine
        val shape = parseShapeEnum(json)
        if(shape != null) {
            when(shape) {
                // Rectangles and lines scale by width and height separately; every other shape
                // scales both axes by the radius.
                Shape.RECTANGLE, Shape.LINE -> factory.setScriptedScale(width, height, scriptEngine)
                Shape.ARC -> factory.setScriptedScale(radius, radius, scriptEngine)
                else -> factory.setScriptedScale(radius, radius, scriptEngine)
            }
        }
    }

    /**
     * Parses arc radius dimensions
     */
    fun parseArcDimensions(
        json: JSONObject,
        factory: ShapeNodeFactory,
        factoryContext: SceneGraphFactoryContext<*, *>
    ) {
        // A missing or non-numeric value falls back to 0f, e.g. "12.5" gives 12.5f but "abc" gives
        // 0f.
        val outer = json.optString(OUTER_RADIUS).toFloatOrNull() ?: 0f
        val inner = json.optString(INNER_RADIUS).toFloatOrNull() ?: 0f
        factory.setArcRadius(outer, inner)
    }

    /**
     * Parses chart fill property
     */
    fun parseChartFill(
        json: JSONObject, factory: ShapeNodeFactory,
        factoryContext: SceneGraphFactoryContext<*, *>
    ) {
        //Set scripted chart fill
        val chartFill = json.optString(CHART_FILL)
        if(chartFill != null) {
            // The chart fill expression is handed over unevaluated, together with the script
            // engine that will evaluate it.
            factory.setScriptedChartFill(chartFill, factoryContext.scriptEngine)
        }
    }

    /**
     * Parses shape as an Enum from the given spec
     */
    fun parseShapeEnum(json: JSONObject): Shape? {
        //Get shape type
        val shapeType = json.optString(SHAPE)?.trim()
        var shape: Shape? = null

        // The code is trimmed first, so " 4 " matches SHAPE_TRIANGLE. A missing key comes back
        // from optString as "", which falls to the side count.
        if (shapeType != null) {
            //Detect shape type specified in key
            shape = when(shapeType) {
                SHAPE_CIRCLE -> Shape.CIRCLE
                SHAPE_TRIANGLE -> Shape.TRIANGLE
                SHAPE_LINE -> Shape.LINE
                SHAPE_SQUARE -> Shape.RECTANGLE
                SHAPE_ARC -> Shape.ARC
                // The polygon code and any unknown code are both resolved from the side count.
                SHAPE_POLYGON -> parseShapeFromNumSides(json)
                else -> parseShapeFromNumSides(json)
            }
        }

        return shape
    }

    /**
     * Parse shape enum from polygon number of sides
     */
    fun parseShapeFromNumSides(json: JSONObject): Shape {
        var shape: Shape?
        val sides = json.optInt(SIDES)

        // optInt gives 0 when sides is missing, so missing, 9 or any other unlisted count yields
        // TRIANGLE, as 3 does.
        shape = when(sides) {
            2 -> Shape.LINE
            3 -> Shape.TRIANGLE
            4 -> Shape.RECTANGLE
            5 -> Shape.PENTAGON
            6 -> Shape.HEXAGON
            7 -> Shape.SEPTAGON
            8 -> Shape.OCTAGON
            else -> Shape.TRIANGLE
        }

        return shape
    }
}
