/*
 * Picks the concrete AnimationResource class from the JSON "type" field, then lets the context
 * deserialize the whole element as that class. A non-object element or an unreadable type throws,
 * is logged and counts as unknown; any type other than JUNGLE_CHARACTER yields null.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.gson

import unnamed.AnimationResource
import unnamed.JsonDeserializationContext
import unnamed.JsonDeserializer
import unnamed.JsonElement
import unnamed.JungleCharacterAnimation
import unnamed.Logger

/**
 * Deserializes an [AnimationResource] into the subclass named by its "type" field.
 */
object AnimationResourceDeserializer : JsonDeserializer<AnimationResource> {

    override fun deserialize(json: JsonElement, context: JsonDeserializationContext): AnimationResource? {
        val type: AnimationResource.Type? = try {
            context.deserialize(json.asJsonObject.get("type"), AnimationResource.Type::class.java)
        } catch (e: Throwable) {
            Logger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
            null
        }

        return when(type) {
            AnimationResource.Type.JUNGLE_CHARACTER -> context.deserialize(json, JungleCharacterAnimation::class.java)
            else -> null
        }
    }
}
