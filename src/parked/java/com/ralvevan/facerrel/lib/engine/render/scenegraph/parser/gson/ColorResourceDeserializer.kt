package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.gson

import unnamed.ColorBuffer
import unnamed.ColorData
import unnamed.ColorFormat
import unnamed.ColorUtil
import unnamed.JsonDeserializationContext
import unnamed.JsonDeserializer
import unnamed.JsonElement
import unnamed.JsonObject
import unnamed.JsonPrimitive
import unnamed.Logger

/**
 * Deserializes colors given as numbers, as hex strings or as typed objects.
 */
object ColorResourceDeserializer : JsonDeserializer<Any> {

    /**
     * The number is read as a 32-bit int and stored in ARGB8888 order; a value that doesn't fit an
     * int is logged and gives null.
     */
    fun colorFromNumber(json: JsonPrimitive): ColorData? = try {
        json.asInt
            .let { value ->
                ColorBuffer()
                    .also { ColorBuffer.fillArgb(it, value) }
                    .let { ColorData(it, ColorFormat.ARGB8888) }
            }
    } catch (e: Throwable) {
        Logger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$json]", e)
        null
    }


    fun colorFromObject(json: JsonObject, context: JsonDeserializationContext?): ColorData? {
        // No factory context is available here, so this always throws.
        throw NullPointerException("Parameter specified as non-null is null: parameter factoryContext")

        return json.get("type")
            ?.let{ context?.deserialize<ColorFormat>(it, ColorFormat::class.java) }
            ?.let { format ->
                when(format) {
                    ColorFormat.RGBA8888 -> json.get("color")?.let { element ->
                        val primitive = element.asJsonPrimitive
                        try {
                            primitive.asInt
                                .let { value ->
                                    ColorBuffer()
                                        .also { ColorBuffer.fillRgba(it, value) }
                                        .let { ColorData(it, ColorFormat.RGBA8888) }
                                }
                        } catch (e: Throwable) {
                            Logger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$primitive]", e)
                            null
                        }
                    }
                    ColorFormat.ARGB8888 -> json.get("color")?.let { element ->
                        colorFromNumber(element.asJsonPrimitive)
                    }
                    ColorFormat.HEX -> json.get("color")?.let { element ->
                        colorFromHex(element.asJsonPrimitive)
                    }
                    ColorFormat.COMPONENT_RGBA_SCRIPTED ->
                        throw NullPointerException("Parameter specified as non-null is null: parameter factoryContext")
                    else -> null
                }
            }
    }


    /**
     * A string starting with "#" goes to ColorUtil.parseHex; any other string must be a plain
     * decimal int such as "255", or the result is null.
     */
    fun colorFromHex(json: JsonPrimitive): ColorData? = json.asString
        ?.let { hexString ->
            ColorBuffer()
            when {
                hexString.startsWith("#") && !hexString.startsWith("-") -> {
                    ColorUtil.parseHex(hexString)
                        .let { value ->
                            ColorBuffer()
                                .also { ColorBuffer.fillArgb(it, value) }
                                .let { ColorData(it, ColorFormat.ARGB8888) }
                        }
                }
                else -> {
                    hexString.toIntOrNull()
                        ?.let { value ->
                            ColorBuffer()
                                .also { ColorBuffer.fillArgb(it, value) }
                                .let { ColorData(it, ColorFormat.ARGB8888) }
                        }
                }
            }
        }


    /**
     * Numeric primitives go to colorFromNumber and other primitives to colorFromHex; any other
     * element gives null. Every exception, including those from colorFromObject, is logged and
     * becomes null.
     */
    override fun deserialize(json: JsonElement?, context: JsonDeserializationContext?): Any? = try {
        when(json) {
            is JsonPrimitive -> if (json.isNumber) colorFromNumber(json) else colorFromHex(json)
            is JsonObject -> colorFromObject(json, context)
            else -> null
        }
    } catch (e: Throwable) {
        Logger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$json]", e)
        null
    }

}
