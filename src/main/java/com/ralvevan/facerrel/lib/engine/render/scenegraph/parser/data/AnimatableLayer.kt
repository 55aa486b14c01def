/*
 * Gson data holder for a layer carrying one animation resource; @Keep stops shrinkers from
 * removing it.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AnimatableLayer(

    @SerializedName(ANIMATION_RESOURCE)
    val animationResource: AnimationResource ) {

    companion object {
        const val ANIMATION_RESOURCE = "animation_resource"
    }
}
