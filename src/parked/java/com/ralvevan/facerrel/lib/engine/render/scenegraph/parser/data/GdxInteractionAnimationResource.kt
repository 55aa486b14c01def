/*
 * Pairs an interaction animation type with a trigger state and the list of states that follow it,
 * under the keys "trigger_state" and "next_state".
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import h9.AnimationState

import u7.SerializedName

data class GdxInteractionAnimationResource(
    @SerializedName(InteractionAnimationResource.TYPE)
    override val type: InteractionAnimationResource.InteractionAnimationResourceType = InteractionAnimationResource.InteractionAnimationResourceType.GDX_ANIMATION_STATE,

    @SerializedName(TRIGGER_STATE)
    val triggerState: AnimationState,

    @SerializedName(NEXT_STATE)
    val nextState: List<AnimationState>
) : InteractionAnimationResource {

    companion object {
        const val TRIGGER_STATE = "trigger_state"
        const val NEXT_STATE = "next_state"
    }
}
