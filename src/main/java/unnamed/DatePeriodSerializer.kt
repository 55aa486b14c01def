/*
 * Stores a DatePeriod as one string. serialize writes the period's toString form. deserialize
 * parses the string as a general DateTimePeriod and keeps it only when the result is date-based.
 */
package unnamed

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DateTimePeriod
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DatePeriodSerializer : KSerializer<DatePeriod> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DatePeriod", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DatePeriod {
        val string = decoder.decodeString()
        val parsed = DateTimePeriod.parse(string)

        // A string with a nonzero time part, such as hours, parses to a DateTimePeriod that is not
        // a DatePeriod, so it falls through to the exception.
        if (parsed is DatePeriod) {
            return parsed
        }

        throw SerializationException("$parsed is not a date-based period")
    }

    override fun serialize(encoder: Encoder, value: DatePeriod) {
        encoder.encodeString(value.toString())
    }
}
