/*
 * Describes a character's animations: a required default, optional lists tied to device wake,
 * morning, evening, sleep and mealtime events, and optional interaction entries. Type is
 * JUNGLE_CHARACTER when omitted in Kotlin construction. Every list may be null, so readers must
 * handle null as well as empty.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import h9.a_2

import u7.b_2

/**
 * A data class representing a existing_resource file which describes a [SceneNode]'s behaviour during interactions.
 */
data class JungleCharacterAnimationResource (
    @b_2("type")
    override val type: AnimationResource.AnimationResourceType = AnimationResource.AnimationResourceType.JUNGLE_CHARACTER,
    @b_2("default")
    val defaultAnimation: a_2,
    @b_2("on_device_wake")
    val onWakeAnimations: List<a_2>?,
    @b_2("on_event_morning")
    val onMorningAnimations: List<a_2>?,
    @b_2("on_event_evening")
    val onEveningAnimations: List<a_2>?,
    @b_2("on_event_sleep")
    val onSleepAnimations: List<a_2>?,
    @b_2("on_event_mealtime")
    val onMealtimeAnimations: List<a_2>?,
    @b_2("on_interaction")
    val interactions: List<InteractionAnimationResource>?
): AnimationResource {
    /**
     * Same strings as the b_2 keys on the properties above; keep each pair identical when renaming
     * one.
     */
    companion object {
        // JSON constants
        const val DEFAULT_ANIMATION = "default"
        const val INTERACTION_ANIMATIONS = "on_interaction"
        const val ON_DEVICE_WAKE_ANIMATIONS = "on_device_wake"
        const val ON_MORNING_ANIMATIONS = "on_event_morning"
        const val ON_EVENING_ANIMATIONS = "on_event_evening"
        const val ON_MEALTIME_ANIMATIONS = "on_event_mealtime"
        const val ON_SLEEP_ANIMATIONS = "on_event_sleep"
    }
}
