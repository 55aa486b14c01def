/*
 * Turns JSON color values into GdxColorResource objects for Gson. deserialize routes by element
 * kind: numeric primitives go to colorFromNumber, other primitives to colorFromHex, and objects to
 * colorFromObject. The number and hex paths both build a libGDX Color from a packed int and tag it
 * with the format it was read as. Failures on any path are logged under "KotlinUtil" and become
 * null rather than propagating, so callers must accept a null color.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.gson

import android.util.Log
import com.badlogic.gdx.graphics.Color
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data.ColorResource
import com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data.GdxColorResource
import java.lang.reflect.Type

/**
 * Deserializes colors given as numbers, as hex strings or as typed objects.
 */
object ColorResourceDeserializer : JsonDeserializer<Any> {

    /**
     * Reads the primitive as a packed ARGB int, e.g. -16776961 (0xFF0000FF) unpacks to alpha 1,
     * red 0, green 0, blue 1; a value asInt cannot convert is logged and gives null.
     */
    fun colorFromNumber(json: JsonPrimitive): GdxColorResource? = try {
        json.asInt
            .let { value ->
                Color()
                    .also { Color.argb8888ToColor(it, value) }
                    .let { GdxColorResource(it, ColorResource.Type.ARGB8888) }
            }
    } catch (e: Throwable) {
        Log.w("KotlinUtil", "Unable to safeInvoke callable [$json]", e)
        null
    }


    fun colorFromObject(json: JsonObject, context: JsonDeserializationContext?): GdxColorResource? {
        // No factory context is available here, so this always throws.
        throw NullPointerException("Parameter specified as non-null is null: parameter factoryContext")

        return json.get("type")
            ?.let{ context?.deserialize<ColorResource.Type>(it, ColorResource.Type::class.java) }
            ?.let { format ->
                when(format) {
                    ColorResource.Type.RGBA8888 -> json.get("color")?.let { element ->
                        val primitive = element.asJsonPrimitive
                        try {
                            primitive.asInt
                                .let { value ->
                                    Color()
                                        .also { Color.rgba8888ToColor(it, value) }
                                        .let { GdxColorResource(it, ColorResource.Type.RGBA8888) }
                                }
                        } catch (e: Throwable) {
                            Log.w("KotlinUtil", "Unable to safeInvoke callable [$primitive]", e)
                            null
                        }
                    }
                    ColorResource.Type.ARGB8888 -> json.get("color")?.let { element ->
                        colorFromNumber(element.asJsonPrimitive)
                    }
                    ColorResource.Type.HEX -> json.get("color")?.let { element ->
                        colorFromHex(element.asJsonPrimitive)
                    }
                    ColorResource.Type.COMPONENT_RGBA_SCRIPTED ->
                        throw NullPointerException("Parameter specified as non-null is null: parameter factoryContext")
                    else -> null
                }
            }
    }


    /**
     * A string starting with "#" goes to Color.parseColor; any other string must be a plain
     * decimal int such as "255", or the result is null.
     */
    fun colorFromHex(json: JsonPrimitive): GdxColorResource? = json.asString
        ?.let { hexString ->
            Color()
            when {
                // Only the "#" prefix decides this branch, since a string starting with "#" cannot
                // also start with "-". parseColor accepts #RRGGBB (alpha set to opaque) or
                // #AARRGGBB and throws for other forms; that exception is not caught here but in
                // deserialize.
                hexString.startsWith("#") && !hexString.startsWith("-") -> {
                    android.graphics.Color.parseColor(hexString)
                        .let { value ->
                            Color()
                                .also { Color.argb8888ToColor(it, value) }
                                .let { GdxColorResource(it, ColorResource.Type.ARGB8888) }
                        }
                }
                else -> {
                    // The decimal int is still read as ARGB, so "255" (0x000000FF) gives a fully
                    // transparent blue and "-1" gives opaque white; a hex string without "#", such
                    // as "ff0000", is not a decimal int and gives null.
                    hexString.toIntOrNull()
                        ?.let { value ->
                            Color()
                                .also { Color.argb8888ToColor(it, value) }
                                .let { GdxColorResource(it, ColorResource.Type.ARGB8888) }
                        }
                }
            }
        }


    /**
     * Null, JsonNull and JsonArray inputs fall to else and give null; a boolean primitive is read
     * as the string "true" or "false" and gives null in colorFromHex; any exception from the
     * helpers is logged here and also gives null.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Any? = try {
        when(json) {
            is JsonPrimitive -> if (json.isNumber) colorFromNumber(json) else colorFromHex(json)
            is JsonObject -> colorFromObject(json, context)
            else -> null
        }
    } catch (e: Throwable) {
        Log.w("KotlinUtil", "Unable to safeInvoke callable [$json]", e)
        null
    }

}
