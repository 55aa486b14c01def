/*
 * Serializes DateTimeValue as a single string primitive. Encoding writes value.toString().
 * Decoding parses the string with java.time.LocalDateTime.parse and wraps the result.
 */
package unnamed

import java.time.format.DateTimeParseException
import kotlinx.datetime.DateTimeFormatException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateTimeSerializer : KSerializer<DateTimeValue> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: DateTimeValue) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): DateTimeValue {
        val longDate = decoder.decodeString()
        return try {
            DateTimeValue(java.time.LocalDateTime.parse(longDate))
        } catch (e: DateTimeParseException) {
            // The parse failure is rethrown as DateTimeFormatException with the original exception
            // as its cause, so callers catch one kotlinx type.
            throw DateTimeFormatException(e)
        }
    }
}
