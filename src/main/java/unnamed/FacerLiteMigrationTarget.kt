/*
 * Serializes a pair of integer ids, legacyId and targetId, as a two-element structure through a
 * hand-written kotlinx.serialization serializer. Decoding takes elements in whatever order the
 * decoder reports them and records each one as a bit in a mask. That mask goes to the constructor,
 * whose init block throws a missing-field exception unless both bits are set. Equality, hashing
 * and the text form use only the two ids; the mask is not stored.
 */
@file:OptIn(InternalSerializationApi::class)

package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Points serialization at the nested Serializer instead of a generated one.
 */
@Serializable(with = FacerLiteMigrationTarget.Serializer::class)
class FacerLiteMigrationTarget(
    seen: Int,
    val legacyId: Int,
    val targetId: Int
) {
    init {
        // Both fields are required.
        if (3 != (seen and 3)) {
            // Example: seen 1 means only legacyId was read, so 1 and 3 gives 1, not 3, and
            // targetId is reported missing.
            throwMissingFieldException(seen, 3, Serializer.descriptor)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FacerLiteMigrationTarget) return false
        if (legacyId != other.legacyId) return false
        return targetId == other.targetId
    }

    /**
     * Example: legacyId 1 and targetId 2 hash to 1 * 31 + 2 = 33.
     */
    override fun hashCode(): Int = legacyId.hashCode() * 31 + targetId.hashCode()

    override fun toString(): String = "FacerLiteMigrationTarget(legacyId=$legacyId, targetId=$targetId)"

    object Serializer : KSerializer<FacerLiteMigrationTarget> {
        override val descriptor: SerialDescriptor

        init {
            // Element indices 0 and 1 must match the encode and decode indices and the seen bits.
            // Neither element is optional, so both fields are required.
            descriptor = buildClassSerialDescriptor("io.facer.kmm.domain.model.FacerLiteMigrationTarget") {
                element<Int>("legacyId")
                element<Int>("targetId")
            }
        }

        override fun serialize(encoder: Encoder, value: FacerLiteMigrationTarget) {
            val serialDesc = descriptor
            val compositeEncoder = encoder.beginStructure(serialDesc)
            compositeEncoder.encodeIntElement(serialDesc, 0, value.legacyId)
            compositeEncoder.encodeIntElement(serialDesc, 1, value.targetId)
            compositeEncoder.endStructure(serialDesc)
        }

        /**
         * Returns one Int serializer per element, in descriptor order.
         */
        fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(Int.serializer(), Int.serializer())
        }

        override fun deserialize(decoder: Decoder): FacerLiteMigrationTarget {
            val _data = descriptor
            val compositeDecoder = decoder.beginStructure(_data)

            var legacyId = 0
            var targetId = 0
            var seen = 0
            var zDecodeSequentially = true

            while (zDecodeSequentially) {
                val decodeElementIndex = compositeDecoder.decodeElementIndex(_data)
                // -1 is the decoder's done marker and ends the loop; an element absent from the
                // input leaves its variable at 0 and its bit unset.
                if (decodeElementIndex == -1) {
                    zDecodeSequentially = false
                } else if (decodeElementIndex == 0) {
                    legacyId = compositeDecoder.decodeIntElement(_data, 0)
                    seen = seen or 0x1
                } else if (decodeElementIndex == 1) {
                    targetId = compositeDecoder.decodeIntElement(_data, 1)
                    seen = seen or 0x2
                } else {
                    // Any index beyond the two descriptor elements stops decoding before
                    // endStructure is reached.
                    throw SerializationException("An unknown field for index $decodeElementIndex")
                }
            }

            compositeDecoder.endStructure(_data)
            // Missing fields are rejected by the constructor's check, not by this method.
            return FacerLiteMigrationTarget(seen, legacyId, targetId)
        }
    }
}
