/*
 * Describes an interaction read from JSON: its type, which defaults to CLICK, and an optional
 * action.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Interaction(
        @SerializedName("type")
        val type: Type? = Type.CLICK,

        @SerializedName("action")
        val action: InteractionAction? = null
) {

    @Keep
    enum class Type {
        @SerializedName("CLICK")
        CLICK
    }
}
