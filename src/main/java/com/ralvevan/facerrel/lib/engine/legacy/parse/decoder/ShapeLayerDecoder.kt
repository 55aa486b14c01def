/*
 * Builds the scene node of a shape layer. parseShape maps the shape code to a Shape, and a builder
 * is picked for it and given radius, size or arc values as float dependencies. The builder then
 * gets colour, alpha and theme colour properties, plus a fill or stroke style for every shape
 * except the arc, before build makes the node. Missing numbers default to 0 and a missing colour
 * to white.
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse.decoder

import android.graphics.Color
import com.ralvevan.facerrel.lib.engine.clearsky.Shape
import com.ralvevan.facerrel.lib.engine.clearsky.factory.ArcShapeBuilder
import com.ralvevan.facerrel.lib.engine.clearsky.factory.CircleShapeBuilder
import com.ralvevan.facerrel.lib.engine.clearsky.factory.PolygonShapeBuilder
import com.ralvevan.facerrel.lib.engine.clearsky.factory.RectShapeBuilder
import com.ralvevan.facerrel.lib.engine.clearsky.factory.ShapeBuilder
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyColorNode
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.legacy.parse.ParserContext
import org.json.JSONObject

/**
 * Decodes a shape layer: a circle, square, line, polygon or arc, filled or stroked, centred on
 * the layer's position (squares and lines are placed by their alignment).
 */
class ShapeLayerDecoder : LayerDecoder {

    constructor(parserContext: ParserContext) : super(parserContext)
    constructor(layerDecoder: LayerDecoder) : super(layerDecoder)

    override fun decode(encodedData: JSONObject?): SceneNode? {
        val json = encodedData ?: return null
        val shape = parseShape(json)
        // Squares and lines share the rectangle builder with width, height and alignment. Every
        // shape not matched above, the triangle included, goes to the polygon builder with its
        // radius.
        val builder: ShapeBuilder = when (shape) {
            Shape.CIRCLE -> CircleShapeBuilder(parseFloatDependency(json, RADIUS, 0f))
            Shape.RECTANGLE, Shape.LINE -> RectShapeBuilder(
                parseFloatDependency(json, WIDTH, 0f),
                parseFloatDependency(json, HEIGHT, 0f),
                AlignmentDecoder.decode(json))
            Shape.ARC -> ArcShapeBuilder(
                parseFloatDependency(json, RADIUS, 0f),
                parseFloatDependency(json, INNER_RADIUS, 0f),
                parseFloatDependency(json, CHART_FILL, 0f))
            else -> PolygonShapeBuilder(shape, parseFloatDependency(json, RADIUS, 0f))
        }
        // When no colour dependency can be parsed, a constant white takes its place, so the colour
        // node always gets a colour.
        builder.setColorNode(DependencyColorNode(
            parseColorDependency(json, COLOR, Color.WHITE) ?: ConstantDependency(Color.WHITE),
            parseAlphaDependency(json)))
        // The builder gets one call for each property that themeColorProperties returns for this
        // layer, after the base colour is set.
        themeColorProperties(json).forEach { builder.setThemeColorProperty(it) }
        // An arc strokes itself with the width of its ring.
        if (shape != Shape.ARC) {
            builder.setStyleNode(ShapeStyleDecoder(this).decode(json))
        }
        return builder.build()
    }

    companion object {
        const val SHAPE = "shape_type"
        const val STYLE = "shape_opt"
        const val SIDES = "sides"
        const val RADIUS = "radius"
        const val INNER_RADIUS = "inner_radius"
        const val CHART_FILL = "chart_fill"

        const val SHAPE_CIRCLE = "0"
        const val SHAPE_SQUARE = "1"
        const val SHAPE_POLYGON = "2"
        const val SHAPE_LINE = "3"
        const val SHAPE_TRIANGLE = "4"
        const val SHAPE_ARC = "5"

        const val STYLE_FILL = "0"
        const val STYLE_STROKE = "1"

        /** The shape of a layer; a polygon (or an unknown type) by its number of sides. */
        @JvmStatic
        fun parseShape(json: JSONObject): Shape = when (json.optString(SHAPE).trim()) {
            // Codes are compared after trimming, so " 5 " reads as an arc. Polygon code "2" has no
            // case here, so it falls through to Shape.withSides with the sides count, as do
            // missing or unknown codes; a missing count reads as 0.
            SHAPE_CIRCLE -> Shape.CIRCLE
            SHAPE_SQUARE -> Shape.RECTANGLE
            SHAPE_LINE -> Shape.LINE
            SHAPE_TRIANGLE -> Shape.TRIANGLE
            SHAPE_ARC -> Shape.ARC
            else -> Shape.withSides(json.optInt(SIDES))
        }
    }
}
