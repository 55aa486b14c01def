package unnamed

import org.json.JSONObject

class FloatAttributeParser(val parserContext: ParserContext) {
    fun parseFloatAttribute(
        key: String,
        json: JSONObject,
    ): SizeDimension<Float>? {
        // A missing key gives null; a non-numeric string goes to FloatAttributeFallback with 1f
        // instead of throwing.
        return if (json.has(key)) {
            val stringValue = json.getString(key)
            try {
                val floatValue = stringValue.toFloat()
                ConstantRef(floatValue)
            } catch (e: NumberFormatException) {
                FloatAttributeFallback(
                    parserContext.resources,
                    stringValue,
                    1f,
                )
            }
        } else null
    }
}
