package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.gson

import unnamed.InternalFileResource
import unnamed.JsonDeserializationContext
import unnamed.JsonDeserializer
import unnamed.JsonElement
import unnamed.Logger
import unnamed.SceneFileResource
import unnamed.UnknownFileResource
import unnamed.WatchfaceFileResource

/**
 * Deserializes a [SceneFileResource] into the subclass named by its "type" field, falling
 * back to an [UnknownFileResource].
 */
object FileResourceDeserializer : JsonDeserializer<SceneFileResource> {

    override fun deserialize(json: JsonElement, context: JsonDeserializationContext): SceneFileResource {
        // A missing or unreadable "type" is logged and treated as null instead of being thrown.
        val type: SceneFileResource.Type? = try {
            context.deserialize(json.asJsonObject.get("type"), SceneFileResource.Type::class.java)
        } catch (e: Throwable) {
            Logger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
            null
        }

        // Unlike the other resource deserializers this never returns null: an unrecognized or null
        // type yields UnknownFileResource(0).
        return when(type) {
            SceneFileResource.Type.INTERNAL_FILE -> context.deserialize(json, InternalFileResource::class.java)
            SceneFileResource.Type.WATCHFACE_FILE -> context.deserialize(json, WatchfaceFileResource::class.java)
            else -> UnknownFileResource(0)
        }
    }
}
