/*
 * Stores a DateTimePeriod as one string: serialize writes its toString text and deserialize parses
 * that text back with DateTimePeriod.parse.
 */
package unnamed

public object DateTimePeriodSerializer : KSerializer<DateTimePeriod> {
    override val descriptor: SerialDescriptor =
        SerialDescriptors.primitiveDescriptor("DateTimePeriod", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): DateTimePeriod =
        DateTimePeriod.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: DateTimePeriod) {
        encoder.encodeString(value.toString())
    }
}
