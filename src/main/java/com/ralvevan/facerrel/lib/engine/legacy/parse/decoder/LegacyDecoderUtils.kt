package com.ralvevan.facerrel.lib.engine.legacy.parse.decoder

import org.json.JSONObject

/**
 * Static utility class intended to cover several useful methods within the context of legacy
 * [DataDecoder] implementations.
 */
internal object LegacyDecoderUtils {

    /** Resolves a value from a [JSONObject] as a [Double], first reading it as a number and
     * otherwise parsing its String form. If no value can be read, then the fallback value will
     * be used instead.
     *
     * @param property Name of the property to parse.
     * @param fallback [Double] value to be returned when the desired property cannot be read
     *  or parsed.
     *
     * @return [Double] resolved from the requested property name, or the fallback value.**/
    fun decodeNumberAsDouble(
        encodedData: JSONObject?,
        property: String,
        fallback: Double): Double {

        var parsedNumber: Double? = null

        // Null data skips both attempts and returns the fallback.
        encodedData?.let {
            // Attempt to read a Double
            parsedNumber = try {
                // getDouble throws when the key is missing or the value can't be coerced to a
                // number, and the catch turns that into null.
                it.getDouble(property)
            }
            catch (throwable: Throwable) { null }

            if (parsedNumber == null) {
                // If we could not parse a Double, attempt to parse
                // the value as a String, if it exists
                parsedNumber = it.optString(property)?.toDoubleOrNull()
            }
        }

        return parsedNumber ?: fallback
    }

    /** Resolves a value from a [JSONObject] as an [Int], first reading it as a number and
     * otherwise parsing its String form. If no value can be read, then the fallback value will
     * be used instead.
     *
     * @param property Name of the property to parse.
     * @param fallback [Int] value to be returned when the desired property cannot be read
     *  or parsed.
     *
     * @return [Int] resolved from the requested property name, or the fallback value.**/
    fun decodeNumberAsInt(
        encodedData: JSONObject?,
        property: String,
        fallback: Int): Int {

        var parsedNumber: Int? = null

        encodedData?.let {
            // Attempt to read an Int
            parsedNumber = try {
                // A numeric value such as 2.7 is truncated to 2 by the number-to-Int conversion.
                it.getInt(property)
            }
            catch (throwable: Throwable) { null }

            // toIntOrNull rejects decimal text such as "2.7" and anything else that isn't a whole
            // number, so those values resolve to the fallback.
            if (parsedNumber == null) {
                // If we could not read an Int, attempt to parse the value as a String
                parsedNumber = it.optString(property)?.toIntOrNull()
            }
        }

        return parsedNumber ?: fallback
    }
}
