package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.gson

import android.util.Log
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data.DefaultFileResource
import com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data.FileResource
import com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data.InternalFileResource
import com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data.WatchfaceFileResource
import java.lang.reflect.Type

/**
 * Deserializes a [FileResource] into the subclass named by its "type" field, falling
 * back to an [DefaultFileResource].
 */
object FileResourceDeserializer : JsonDeserializer<FileResource> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FileResource {
        // A missing or unreadable "type" is logged and treated as null instead of being thrown.
        val type: FileResource.FileResourceType? = try {
            context.deserialize(json.asJsonObject.get("type"), FileResource.FileResourceType::class.java)
        } catch (e: Throwable) {
            Log.w("KotlinUtil", "Unable to safeInvoke callable [$this]", e)
            null
        }

        // Unlike the other resource deserializers this never returns null: an unrecognized or null
        // type yields a DefaultFileResource.
        return when(type) {
            FileResource.FileResourceType.INTERNAL_FILE -> context.deserialize(json, InternalFileResource::class.java)
            FileResource.FileResourceType.WATCHFACE_FILE -> context.deserialize(json, WatchfaceFileResource::class.java)
            else -> DefaultFileResource()
        }
    }
}
