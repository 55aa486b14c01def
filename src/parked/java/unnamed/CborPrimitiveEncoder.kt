/*
 * Writes structures as CBOR items of indefinite length. beginStructure may first emit the
 * descriptor's default tags, then writes an array start or a map start byte. endEncode writes the
 * break byte, so each beginStructure must be matched by one endEncode.
 */
package unnamed

class CborPrimitiveEncoder(
    cbor: CborFormat,
    sink: GrowableByteBuffer
) : AbstractTaggedEncoder(cbor, sink) {

    override val output: GrowableByteBuffer
        get() = sink

    override fun flushOutput() {}

    override fun endEncode(descriptor: SerialDescriptor) {
        // Break marker closing an indefinite-length item
        sink.writeByte(255)
    }

    override fun beginStructure(
        descriptor: SerialDescriptor
    ): CompositeEncoder {
        if (cbor.configuration.writeTags) {
            descriptor.findDefaultTags()?.forEach {
                // 192 is the CBOR base for major type 6, which marks a tag.
                sink.writeTagged(it, 192)
            }
        }

        if (descriptor.hasMarker()) {
            // Start of an indefinite-length array
            sink.writeByte(159)
            // A descriptor with a marker is always written as an array, whatever its kind.
            return this
        }

        when (descriptor.kind) {
            StructureKind.LIST, is PolymorphicKind -> {
                sink.writeByte(159)
            }

            is StructureKind.MAP -> {
                // Start of an indefinite-length map
                sink.writeByte(191)
            }

            else -> {
                // Any other kind is also written as a map of indefinite length.
                sink.writeByte(191)
            }
        }
        return this
    }

}
