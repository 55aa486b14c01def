/*
 * Holds a layer's color settings as read from JSON. Every field is nullable and defaults to null,
 * so callers must handle each one being absent.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import com.google.gson.annotations.SerializedName

data class ColorableLayer(
    @SerializedName(IS_TINTED)
    val isTinted: Boolean? = null,

    @SerializedName(ALPHA)
    val opacity: String? = null,

    @SerializedName(COLOR)
    val color: ColorResource? = null,

    @SerializedName(AMBIENT_MODE_COLOR)
    val ambientModeColor: ColorResource? = null,

    @SerializedName(TINT_COLOR)
    val tintColor: ColorResource? = null
) {

    companion object {
        const val IS_TINTED = "is_tinted"
        /**
         * The constant is named ALPHA, but the key is "opacity", matching the opacity property.
         */
        const val ALPHA = "opacity"
        const val COLOR = "color"
        /**
         * The ambient-mode color is stored under the JSON key "low_power_color".
         */
        const val AMBIENT_MODE_COLOR = "low_power_color"
        const val TINT_COLOR = "tint_color"
    }
}
