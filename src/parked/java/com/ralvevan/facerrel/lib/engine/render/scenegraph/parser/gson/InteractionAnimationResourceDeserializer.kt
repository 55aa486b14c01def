/*
 * Picks the class for an interaction animation from its JSON "type" field; only
 * GDX_ANIMATION_STATE is mapped, to InteractionAnimation, which the context builds from the same
 * element. A missing, unknown or unreadable type, including one from a non-object element, ends in
 * null, after a log entry when reading it threw.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.gson

import unnamed.InteractionAnimation
import unnamed.InteractionAnimationType
import unnamed.JsonDeserializationContext
import unnamed.JsonDeserializer
import unnamed.JsonElement
import unnamed.Logger

/**
 * Deserializes an interaction animation resource into the class named by its "type" field.
 */
object InteractionAnimationResourceDeserializer : JsonDeserializer<Any> {

    override fun deserialize(json: JsonElement, context: JsonDeserializationContext): Any? {
        val type: InteractionAnimationType? = try {
            context.deserialize(json.asJsonObject.get("type"), InteractionAnimationType::class.java)
        } catch (e: Throwable) {
            Logger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
            null
        }

        return when(type) {
            InteractionAnimationType.GDX_ANIMATION_STATE -> context.deserialize(json, InteractionAnimation::class.java)
            else -> null
        }
    }
}
