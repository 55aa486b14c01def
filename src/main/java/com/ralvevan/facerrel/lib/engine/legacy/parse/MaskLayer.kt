/*
 * Holds one mask layer's id, blend type and raw layer JSON, with the JSON keys for these fields
 * and a mapping from blend type to a PorterDuff mode.
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse

import android.graphics.PorterDuff

import org.json.JSONObject

data class MaskLayer(val maskID: String, val blendType: Int, val layerJson: JSONObject) {

    companion object {

        const val IS_MASK = "is_mask"
        const val MASK_ID = "mask_uid"
        const val BLEND_TYPE = "blend_type"

        @JvmStatic
        fun blendTypeToPorterDuffMode(blendType: Int): PorterDuff.Mode {
            // Every blend type, known or not, currently yields SRC_IN.
            return when (blendType) {
                0 -> PorterDuff.Mode.SRC_IN
                else -> PorterDuff.Mode.SRC_IN
            }
        }
    }
}
