/*
 * Scans an array of layer objects and collects, in array order, a MaskLayer for each one whose
 * "is_mask" flag is true. Each MaskLayer carries the layer's uid, its blend type and the raw layer
 * JSON. Null input gives an empty list.
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse.decoder

import com.ralvevan.facerrel.lib.engine.legacy.parse.MaskLayer
import com.ralvevan.facerrel.lib.sync.local.provenance.DataDecoder

import org.json.JSONArray
import org.json.JSONObject

/**
 * [DataDecoder] implementation that parses [MaskLayer]s from the layer [JSONObject]s of a
 * [JSONArray].
 */
object MaskLayerPreprocessDecoder: DataDecoder<JSONArray, List<MaskLayer>> {
    const val UID: String = "uid"

    override fun decode(encodedData: JSONArray?): List<MaskLayer> {

        val layers = ArrayList<MaskLayer>()

        encodedData?.let {

            val maxLength = it.length()
            // Entries that are not JSON objects are skipped by optJSONObject, and a missing
            // "is_mask" reads as false.
            for (i in 0 until maxLength) {
                // Collect each Layer that is flagged as a mask
                it.optJSONObject(i)?.let { layer ->
                    if (layer.optBoolean("is_mask")) {
                        // A missing uid or blend_type falls back to the optString and optInt
                        // defaults instead of failing.
                        val maskID = layer.optString(UID)
                        val blendType = layer.optInt("blend_type")
                        layers.add(
                            MaskLayer(
                                maskID,
                                blendType,
                                layer))
                    }
                }
            }
        }

        return layers
    }
}
