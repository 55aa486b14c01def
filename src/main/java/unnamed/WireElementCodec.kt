package unnamed

import io.facer.kmm.domain.garmin.GarminWireException
import java.io.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Converts parsed JSON elements to plain values and writes elements back
 * as compact JSON text.
 *
 * A whole number must fit in 32 bits, while a number with a fraction part
 * or an exponent is read as a finite double. Quoted strings stay strings,
 * even when they look numeric.
 */
object WireElementCodec {

    /** Converts a parsed element to a decodable native value. */
    @JvmStatic
    fun toNative(element: JsonElement): Serializable = when (element) {
        is JsonObject -> element.entries.associateTo(LinkedHashMap()) { (key, value) -> key to toNative(value) }
        is JsonArray -> element.mapTo(ArrayList()) { item -> toNative(item) }
        // The wire has no null.
        JsonNull -> throw GarminWireException("null is not allowed on the wire", 0)
        is JsonPrimitive -> when {
            // A quoted value is returned as its text, so "12" stays a String.
            element.isString -> element.content
            element.content == "true" -> true
            element.content == "false" -> false
            // Only a '.', 'e' or 'E' selects Double: "3" gives Int 3, "3.0" gives Double 3.0,
            // "1e2" gives 100.0.
            element.content.any { it == '.' || it == 'e' || it == 'E' } -> {
                val number = element.content.toDoubleOrNull()
                // NaN and infinite results are rejected.
                if (number != null && number.isFinite()) number
                else throw GarminWireException("not a finite number: ${element.content}")
            }
            else -> element.content.toIntOrNull()
                ?: throw GarminWireException("not a 32-bit whole number: ${element.content}")
        }
    }

    /** Serializes an element to compact JSON text. */
    @JvmStatic
    fun writeElement(element: JsonElement, builder: StringBuilder) {
        when (element) {
            is JsonObject -> {
                builder.append('{')
                // Entries are written in the map's iteration order, comma-separated with no
                // spaces.
                element.entries.forEachIndexed { index, (key, value) ->
                    if (index > 0) builder.append(',')
                    writeQuotedString(key, builder)
                    builder.append(':')
                    writeElement(value, builder)
                }
                builder.append('}')
            }
            is JsonArray -> {
                builder.append('[')
                element.forEachIndexed { index, item ->
                    if (index > 0) builder.append(',')
                    writeElement(item, builder)
                }
                builder.append(']')
            }
            is JsonPrimitive ->
                if (element.isString) writeQuotedString(element.content, builder)
                else builder.append(element.content)
        }
    }

    /** Serializes a string as a JSON string literal with strict escaping. */
    @JvmStatic
    fun writeQuotedString(value: String, builder: StringBuilder) {
        builder.append('"')
        value.forEach { character ->
            when (character) {
                '"' -> builder.append("\\\"")
                '\\' -> builder.append("\\\\")
                '\n' -> builder.append("\\n")
                '\r' -> builder.append("\\r")
                '\t' -> builder.append("\\t")
                '\b' -> builder.append("\\b")
                '\u000C' -> builder.append("\\f")
                in ' '..'~' -> builder.append(character)
                else -> builder.append("\\u")
                    .append(character.code.toString(16).padStart(4, '0'))
            }
        }
        builder.append('"')
    }

}
