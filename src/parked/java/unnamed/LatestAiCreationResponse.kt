/*
 * Carries the latest AI creation job, which may be null, together with its serializer, which
 * writes and reads a structure with a single element named result. deserialize loops over element
 * indices, records each field it sees in a bit mask and passes that mask to the constructor. The
 * constructor rejects a payload in which result never appeared, even though the value itself may
 * be null.
 */
package unnamed

import kotlinx.serialization.UnknownFieldException

@SerializableType
public class LatestAiCreationResponse {
    public val result: AiCreationJob?

    public constructor(seenMask: Int, result: AiCreationJob?) {
        // Bit 0 marks result as present. When it is absent, the reporter gets the mask, the
        // expected mask 1 and the descriptor, and a NullPointerException follows if the reporter
        // returns.
        if (1 != (seenMask and 1)) {
            MissingFieldReporter.report(seenMask, 1, LatestAiCreationResponseSerializer.getDescriptor())
            throw NullPointerException()
        }
        this.result = result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LatestAiCreationResponse) {
            return false
        }
        return result == other.result
    }

    override fun hashCode(): Int = result?.hashCode() ?: 0

    override fun toString(): String = "LatestAiCreationResponse(result=$result)"

    @GeneratedSerializerMarker
    public object LatestAiCreationResponseSerializer : GeneratedTypeSerializer<LatestAiCreationResponse> {
        private val descriptor: TypeDescriptor

        init {
            val generatedDescriptor = GeneratedDescriptor(
                "io.facer.kmm.data.datasources.network.LatestAiCreationResponse",
                this,
                1
            )
            generatedDescriptor.addElement("result", false)
            descriptor = generatedDescriptor
        }

        override fun getDescriptor(): TypeDescriptor = descriptor

        override fun serialize(encoder: ValueEncoder, value: LatestAiCreationResponse) {
            val descriptor = getDescriptor()

            val structure: StructureEncoder = encoder.beginStructure(descriptor)
            structure.encodeNullableElement(
                descriptor,
                0,
                AiCreationJob.AiCreationJobSerializer,
                value.result
            )
            structure.endStructure(descriptor)
        }

        override fun deserialize(decoder: ValueDecoder): LatestAiCreationResponse {
            val descriptor = getDescriptor()

            val structure: StructureDecoder = decoder.beginStructure(descriptor)
            var reading = true
            var seenMask = 0
            // Held as Any? and passed back as the previous value, so a repeated index 0 decodes
            // again with the earlier result in hand.
            var result: Any? = null
            while (reading) {
                val index: Int = structure.decodeElementIndex(descriptor)
                // An index of -1 ends the structure, 0 is result, and any other index throws
                // UnknownFieldException.
                if (index == -1) {
                    reading = false
                } else if (index == 0) {
                    result = structure.decodeNullableElement(
                        descriptor,
                        0,
                        AiCreationJob.AiCreationJobSerializer,
                        result as AiCreationJob?
                    )
                    seenMask = seenMask or 0x1
                } else {
                    throw UnknownFieldException(index)
                }
            }
            structure.endStructure(descriptor)
            return LatestAiCreationResponse(seenMask, result as AiCreationJob?)
        }

        /**
         * Returns no upstream serializers, while the downstream array holds the nullable
         * AiCreationJob serializer that element 0 uses.
         */
        override fun getUpstream(): Array<TypeSerializer<*>> = Dependency.EMPTY_ARRAY


        override fun getDownstream(): Array<TypeSerializer<*>> =
            arrayOf(NullableSerializers.of(AiCreationJob.AiCreationJobSerializer))
    }

    public companion object {
        /**
         * Returns the singleton serializer object.
         */
        public fun serializer(): TypeSerializer<LatestAiCreationResponse> =
            LatestAiCreationResponse.LatestAiCreationResponseSerializer
    }
}
