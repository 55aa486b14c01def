/*
 * A serializable message with a required fileIndex and an optional errorCode, plus its serializer.
 * deserialize reads fields in any order and records which ones it saw in a bit mask: 1 for
 * fileIndex, 2 for errorCode. The constructor uses that mask to reject a missing fileIndex and to
 * null out an absent error. Entry 1 of the companion's childSerializers holds the SyncErrorCode
 * serializer and is used in both directions.
 */
package unnamed

import kotlinx.serialization.UnknownFieldException

@Serializable
public class SyncFileHeaderResponse : SyncCause {
    public val fileIndex: Int
    public override val error: SyncErrorCode?

    public constructor(seen: Int, fileIndex: Int, error: SyncErrorCode?) {
        // fileIndex is required, errorCode is optional
        if (1 != (seen and 1)) {
            // For example, seen = 2 means only errorCode was read, so it fails here because bit 1
            // is clear.
            throwMissingFieldException(seen, 1, Serializer.descriptor)
        }
        this.fileIndex = fileIndex
        // seen = 1 forces error to null whatever was passed in, while seen = 3 keeps it.
        this.error = if ((seen and 2) == 0) null else error
    }

    public val errorCode: SyncErrorCode? get() = error

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SyncFileHeaderResponse) {
            return false
        }

        if (fileIndex != other.fileIndex) {
            return false
        }

        return error === other.error
    }

    public override fun hashCode(): Int {
        // Computes 31 * fileIndex plus the error's hash, with a null error counting as 0;
        // fileIndex 5 with no error gives 155.
        val result = fileIndex.hashCode() * 31
        return result + (error?.hashCode() ?: 0)
    }

    public override fun toString(): String {
        return "SyncFileHeaderResponse(fileIndex=" + fileIndex + ", error=" + error + ")"
    }

    @Suppress("UNCHECKED_CAST")
    public object Serializer : GeneratedSerializer<SyncFileHeaderResponse> {
        public override val descriptor: SerialDescriptor

        init {
            // The order of addElement calls fixes the indices used below: 0 is fileIndex and 1 is
            // errorCode, and the true flag marks errorCode optional.
            val generatedDescriptor = PluginGeneratedSerialDescriptor("com.example.watchapp.lib.api.sync.vee.ble.protocol.v1.message.SyncFileHeaderResponse", this, 2)
            generatedDescriptor.addElement("fileIndex", false)
            generatedDescriptor.addElement("errorCode", true)
            descriptor = generatedDescriptor
        }

        public override fun serialize(encoder: Encoder, value: SyncFileHeaderResponse) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            output.x(0, value.fileIndex, serialDesc)
            val encodeDefault = output.d(serialDesc)
            val error = value.error
            // A non-null error is always written, while a null one is written only when
            // encodeDefault is true.
            if ((encodeDefault || null != error)) {
                output.encodeNullableSerializableElement(serialDesc, 1, SyncFileHeaderResponse.childSerializers[1] as KSerializer<SyncErrorCode>, error)
            }

            output.endStructure(serialDesc)
        }

        public override fun deserialize(decoder: Decoder): SyncFileHeaderResponse {
            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            val serializers = SyncFileHeaderResponse.childSerializers
            var error: SyncErrorCode? = null
            var decoding: Boolean = true
            var seen = 0
            var fileIndex: Int = 0
            // Loops until decodeElementIndex returns -1; any other unknown index throws, and a
            // repeated element overwrites the earlier value.
            while (decoding) {
                val index = input.decodeElementIndex(serialDesc)
                when (index) {
                    -1 -> decoding = false
                    0 -> {
                        fileIndex = input.decodeIntElement(serialDesc, 0)
                        seen = seen or 1
                    }

                    1 -> {
                        error = input.decodeNullableSerializableElement(serialDesc, 1, serializers[1] as KSerializer<SyncErrorCode>, error)
                        seen = seen or 2
                    }

                    else -> throw UnknownFieldException(index)
                }
            }

            input.endStructure(serialDesc)
            return SyncFileHeaderResponse(seen, fileIndex, error)
        }

        public override fun childSerializers(): Array<KSerializer<*>> {
            val errorSerializer = (SyncFileHeaderResponse.childSerializers[1] as KSerializer<SyncErrorCode>).nullable
            return arrayOf<KSerializer<*>>(IntSerializer, errorSerializer)
        }
    }

    public companion object {
        /**
         * Index 0 is null because fileIndex is read as a plain Int, and every use casts entry 1 to
         * KSerializer<SyncErrorCode>.
         */
        @JvmField
        public val childSerializers: Array<KSerializer<*>?> = arrayOf(null, SyncErrorCode.serializer())

        public fun serializer(): KSerializer<SyncFileHeaderResponse> {
            return SyncFileHeaderResponse.Serializer
        }
    }
}
