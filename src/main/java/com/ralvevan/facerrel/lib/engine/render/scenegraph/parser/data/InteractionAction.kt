/*
 * Describes what an interaction does. The one listed type is SOUND_PLAY, with the sound given as a
 * file resource.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class InteractionAction(
    @SerializedName("type")
    val type: Type? = null,

    @SerializedName("sound_resource")
    val soundResource: FileResource? = null
) {

    companion object {
        /**
         * This value must match the literal in soundResource's annotation above.
         */
        const val SOUND_RESOURCE = "sound_resource"
    }

    @Keep
    enum class Type {
        @SerializedName("SOUND_PLAY")
        SOUND_PLAY
    }
}
