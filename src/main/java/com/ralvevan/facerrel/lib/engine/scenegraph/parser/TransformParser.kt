package com.ralvevan.facerrel.lib.engine.scenegraph.parser

import com.ralvevan.facerrel.lib.engine.scenegraph.factory.SceneGraphFactoryContext
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Transformable
import org.json.JSONObject

/**
 * A class which is responsible for parsing the [Transformable] object information from a [JSONObject]
 * into a [Transformable] object.
 */
object TransformParser {

    const val POSITION_X = "x"
    const val POSITION_Y = "y"
    const val ROTATION_DEGREES = "r"

    /**
     * Parse a [JSONObject] to update a [Transformable] object's position information.
     * @param json A [JSONObject] to parse which contains [Transformable] values.
     * @param factory A [Transformable] object to update.
     * @param factoryContext A [SceneGraphFactoryContext] object.
     */
    fun parseTransformPosition(json: JSONObject, factory: Transformable, factoryContext: SceneGraphFactoryContext<*,*>) {
        // A missing key yields an empty string instead of an exception, and a numeric value
        // arrives as its text form, so the script engine receives every position as a string.
        val x = json.optString(POSITION_X, "")
        val y = json.optString(POSITION_Y, "")
        factory.setScriptedPosition(x, y, factoryContext.scriptEngine)
    }

    /**
     * Parse a [JSONObject] to update a [Transformable] object's rotation information.
     * @param json A [JSONObject] to parse which contains [Transformable] values.
     * @param factory A [Transformable] object to update.
     * @param factoryContext A [SceneGraphFactoryContext] object.
     */
    fun parseTransformRotation(json: JSONObject, factory: Transformable, factoryContext: SceneGraphFactoryContext<*,*>) {
        // As with position, a missing rotation key becomes an empty string rather than failing the
        // parse.
        val rot = json.optString(ROTATION_DEGREES, "")
        factory.setScriptedRotation(rot, factoryContext.scriptEngine)
    }
}
