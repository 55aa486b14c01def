package com.ralvevan.facerrel.lib.engine.legacy.parse.decoder

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.TransformNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyTransformNode
import com.ralvevan.facerrel.lib.engine.legacy.script.dependency.LegacyFloatScriptProperty
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import com.ralvevan.facerrel.lib.sync.local.provenance.DataDecoder
import org.json.JSONObject

/**
 * A [DataDecoder] which can decode an encoded [TransformNode].
 *
 */
class TransformNodeDecoder @JvmOverloads constructor(private val engine: ScriptEngine<String, String>? = null) : DataDecoder<JSONObject, TransformNode> {

    companion object {

        /**
         * JSON Keys:
         */
        const val POSITION_X = "x"
        const val POSITION_Y = "y"
        const val ROTATION_DEGREES = "r"
    }

    /**
     * A function for decoding an encoded [TransformNode].
     *
     * Values which cannot be parsed as numbers are treated as scripts, when a [ScriptEngine]
     * is available.
     *
     * @param encodedData The data to decode.
     * @return A decoded [TransformNode].
     */
    override fun decode(encodedData: JSONObject?): TransformNode {
        // A new node is built on every call. With null input every ?. chain stops, and the node
        // keeps its own defaults.
        val transformNode = DependencyTransformNode()

        // Decode the X position.
        try {
            // Each key has its own try, so a script in one key does not stop the others from being
            // read as plain numbers.
            encodedData?.optString(POSITION_X)?.let {
                // Kotlin's toFloat accepts text such as "12.5" or "-3". Any other text throws
                // NumberFormatException and lands in the catch below.
                transformNode.setPosX(it.toFloat())
            }
        } catch (ignored: NumberFormatException) {
            // Without an engine the unparsed value is dropped, and X keeps the node's default.
            // With one, the script property starts at 0f.
            engine?.let {
                transformNode.setXDependency(LegacyFloatScriptProperty(
                    engine = it,
                    script = encodedData?.optString(POSITION_X) ?: "",
                    initialValue = 0f))
            }
        }

        // Decode the Y position.
        try {
            encodedData?.optString(POSITION_Y)?.let {
                transformNode.setPosY(it.toFloat())
            }
        } catch (ignored: NumberFormatException) {
            // Same fallback as X: the value is dropped without an engine, and the property starts
            // at 0f with one.
            engine?.let {
                transformNode.setYDependency(LegacyFloatScriptProperty(
                    engine = it,
                    script = encodedData?.optString(POSITION_Y) ?: "",
                    initialValue = 0f))
            }
        }

        // Decode the rotation.
        try {
            encodedData?.optString(ROTATION_DEGREES)?.let {
                transformNode.setRotationDeg(it.toFloat())
            }
        } catch (ignored: NumberFormatException) {
            // Same fallback as X: the value is dropped without an engine, and the property starts
            // at 0f with one.
            engine?.let {
                transformNode.setRotDependency(LegacyFloatScriptProperty(
                    engine = it,
                    script = encodedData?.optString(ROTATION_DEGREES) ?: "",
                    initialValue = 0f))
            }
        }

        return transformNode
    }
}
