/*
 * Describes a color resource by its encoding type. The nested enum maps each JSON string to one
 * encoding, and the companion holds the key names.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import com.google.gson.annotations.SerializedName

interface ColorResource {

    companion object {
        const val TYPE = "type"
        const val COLOR = "color"
    }

    val type: Type

    enum class Type {
        @SerializedName("rgba8888")
        RGBA8888,

        @SerializedName("argb8888")
        ARGB8888,

        @SerializedName("hex")
        HEX,

        /**
         * The JSON name "component_rgba" maps to a constant with a _SCRIPTED suffix, so search by
         * the JSON string when tracing input.
         */
        @SerializedName("component_rgba")
        COMPONENT_RGBA_SCRIPTED,

        @SerializedName("theme")
        THEME_COLOR
    }
}
