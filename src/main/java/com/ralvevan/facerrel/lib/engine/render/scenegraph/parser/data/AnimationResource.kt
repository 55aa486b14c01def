/*
 * Declares the animation resource contract, in which each implementation exposes a type; TYPE
 * holds the key name "type".
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import com.google.gson.annotations.SerializedName

interface AnimationResource {

    companion object {
        const val TYPE = "type"
    }

    val type: AnimationResourceType

    enum class AnimationResourceType {

        /**
         * Gson maps this constant to and from the string "jungle_character".
         */
        @SerializedName("jungle_character")
        JUNGLE_CHARACTER
    }
}
