package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import com.google.gson.annotations.SerializedName

/**
 * An interface representing a existing_resource file which describes a [SceneNode]'s behaviour during interactions.
 */
interface InteractionAnimationResource {
    /**
     * The type of animation for the scene node.
     */
    val type: InteractionAnimationResourceType

    /**
     * Key of the type property. Keep it equal to "type", the string used on the type parameters in
     * this package.
     */
    companion object {
        // JSON constants
        const val TYPE = "type"
    }

    /**
     * The types of animations supported for each node.
     */
    enum class InteractionAnimationResourceType {
        @SerializedName("gdx_animation")
        GDX_ANIMATION_STATE
    }
}
