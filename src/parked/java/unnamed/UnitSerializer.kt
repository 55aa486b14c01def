/*
 * Serializes Unit by passing the descriptor and every encode and decode call to one MU1 instance
 * built with Unit. The wire format is therefore whatever that instance reads and writes.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object UnitSerializer : KSerializer<Unit> {
    val unitSerializer = MU1<Unit>(Unit)

    override val descriptor: SerialDescriptor
        get() = unitSerializer.descriptor

    override fun deserialize(decoder: Decoder) {
        unitSerializer.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: Unit) {
        unitSerializer.serialize(encoder, value)
    }
}
