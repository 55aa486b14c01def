package unnamed

import kotlinx.serialization.UnknownFieldException

@SerializableModel
class FacerLiteMigrationTarget(
    seen: Int,
    val legacyId: Int,
    val targetId: Int
) {
    /**
     * seen is a bitmask: bit 0 means legacyId arrived and bit 1 means targetId arrived. For
     * example, seen = 1 fails the check and calls throwMissingFields.
     */
    init {
        // Both fields are required.
        if (3 != (seen and 3)) {
            throwMissingFields(seen, 3, Serializer.descriptor)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FacerLiteMigrationTarget) return false
        if (legacyId != other.legacyId) return false
        return targetId == other.targetId
    }

    /**
     * Uses the same fields as equals. For example, (1, 2) gives 1 * 31 + 2 = 33.
     */
    override fun hashCode(): Int = legacyId.hashCode() * 31 + targetId.hashCode()

    override fun toString(): String = "FacerLiteMigrationTarget(legacyId=$legacyId, targetId=$targetId)"

    @SynthesizedDeclaration
    object Serializer : StructSerializer<FacerLiteMigrationTarget> {
        override val descriptor: TypeDescriptor

        init {
            // Element indices 0 and 1 must match the encode and decode indices and the seen bits.
            val generated = GeneratedDescriptor("io.facer.kmm.domain.model.FacerLiteMigrationTarget", this, 2)
            // false marks the element as not optional, so both fields are required.
            generated.addElement("legacyId", false)
            generated.addElement("targetId", false)
            descriptor = generated
        }

        override fun serialize(encoder: ValueEncoder, value: FacerLiteMigrationTarget) {
            val serialDesc = descriptor
            val compositeEncoder = encoder.beginStructure(serialDesc)
            compositeEncoder.encodeInt(0, value.legacyId, serialDesc)
            compositeEncoder.encodeInt(1, value.targetId, serialDesc)
            compositeEncoder.endStructure(serialDesc)
        }

        override fun childSerializers(): Array<ValueSerializer<*>> {
            return arrayOf(IntValueSerializer, IntValueSerializer)
        }

        override fun deserialize(decoder: ValueDecoder): FacerLiteMigrationTarget {
            val _data = descriptor
            val compositeDecoder = decoder.beginStructure(_data)

            // Decoded values overwrite these zeros, and seen tells the constructor which fields
            // arrived.
            var legacyId = 0
            var targetId = 0
            var seen = 0
            var zDecodeSequentially = true

            while (zDecodeSequentially) {
                val decodeElementIndex = compositeDecoder.decodeElementIndex(_data)
                // -1 marks the end of the structure.
                if (decodeElementIndex == -1) {
                    zDecodeSequentially = false
                } else if (decodeElementIndex == 0) {
                    legacyId = compositeDecoder.decodeInt(_data, 0)
                    seen = seen or 0x1
                } else if (decodeElementIndex == 1) {
                    targetId = compositeDecoder.decodeInt(_data, 1)
                    seen = seen or 0x2
                } else {
                    // Indices other than 0 and 1 are rejected rather than skipped.
                    throw UnknownFieldException(decodeElementIndex)
                }
            }

            compositeDecoder.endStructure(_data)
            // The constructor runs the seen check after endStructure, so a missing field throws
            // here.
            return FacerLiteMigrationTarget(seen, legacyId, targetId)
        }
    }

    companion object {
        fun serializer(): ValueSerializer<FacerLiteMigrationTarget> = Serializer
    }
}
