/*
 * Writes serialized values as bytes into output. Integers and chars become variable-length
 * numbers, floats and doubles a marker byte plus big-endian raw bits, and booleans and null single
 * marker bytes. encodeElementIndex runs before each element: it writes optional tags and the
 * element key, then sets the isListElement and isInlineElement flags that the next encodeNull and
 * encodeSerializableValue read. Subclasses supply output and flushOutput.
 */
package unnamed

abstract class AbstractTaggedEncoder(
    val configuration: EncoderConfig,
    val sink: GrowableByteBuffer,
) : AbstractCompositeEncoder() {
    abstract val output: GrowableByteBuffer

    public override val serializersModule: SerializersModule
        get() = configuration.serializersModule

    override fun encodeNull() {
        val output = this.output

        // isListElement comes from the last element header: an element whose kind is LIST gets 160
        // instead of 246.
        if (isListElement) {
            output.writeByte(160)
        } else {
            output.writeByte(246)
        }
    }

    /**
     * Returning false makes generated serializers skip properties equal to their default, so those
     * fields are absent from the output.
     */
    override fun shouldEncodeElementDefault(descriptor: SerialDescriptor): Boolean = false

    /**
     * Byte, Short, Int and Char all widen to Long and share writeVarLong, so the stream keeps no
     * record of the original width.
     */
    override fun encodeByte(value: Byte) {
        ByteWriter.writeVarLong(output, value.toLong())
    }

    override fun encodeShort(value: Short) {
        ByteWriter.writeVarLong(output, value.toLong())
    }

    override fun encodeInt(value: Int) {
        ByteWriter.writeVarLong(output, value.toLong())
    }

    override fun encodeLong(value: Long) {
        ByteWriter.writeVarLong(output, value)
    }

    override fun encodeChar(value: Char) {
        ByteWriter.writeVarLong(output, value.code.toLong())
    }

    override fun encodeFloat(value: Float) {
        val out = output
        out.writeByte(250)

        val rawBits = value.toRawBits()

        // Writes the top byte first: the raw bits 0x3F800000 of 1.0f give 0x3F, 0x80, 0x00, 0x00;
        // ushr keeps each shifted byte non-negative when the sign bit is set.
        var bits = rawBits
        for (i in 0..3) {
            val bitmask = (0b1111_1111 shl (8 * (3 - i)))
            val byte = (bits and bitmask) ushr (8 * (3 - i))
            out.writeByte(byte)
        }
    }

    override fun encodeDouble(value: Double) {
        val out = output
        out.writeByte(251)
        val rawBits = value.toRawBits()

        var bits = rawBits
        for (i in 0..7) {
            val bitmask = (0b1111_1111L shl (8 * (7 - i)))
            val byte = (bits and bitmask) ushr (8 * (7 - i))
            out.writeByte(byte.toInt())
        }
    }

    override fun encodeBoolean(value: Boolean) {
        val out = this.output
        if (value) {
            out.writeByte(245)
        } else {
            out.writeByte(244)
        }
    }

    var isListElement: Boolean = false
    var isInlineElement: Boolean = false

    override fun encodeString(value: String) {
        val out = output

        ByteWriter.writeString(out, value)
    }

    public override fun encodeElementIndex(descriptor: SerialDescriptor, index: Int) {
        val out = output

        val subDescriptor = descriptor.getElementDescriptor(index)
        // Both flags are overwritten for every element, so they describe only the element now
        // being started.
        isListElement = (subDescriptor.kind == StructureKind.LIST)

        isInlineElement = descriptor.hasMarkerAt(index)
        val elementLabel = descriptor.getElementName(index)

        val shouldBreak = descriptor.hasMarker()

        // When the descriptor has a marker, array tags and the key are skipped and only indexed
        // tags may follow.
        if (!shouldBreak) {
            if (configuration.settings.useArrayTags) {
                val tags = descriptor.findTags(index)

                // Each tag becomes its own header with format data 192, in array order; a null tag
                // list writes nothing.
                if (tags != null) {
                    for (idx in 0 until tags.size) {
                        val tag = tags[idx]

                        ByteWriter.writeTagged(
                            out = out,
                            value = UnsignedLong(tag).data,
                            additionalFormatData = 192
                        )
                    }
                }
            }

            if (descriptor.kind !is PolymorphicKind
                && descriptor.kind !is SealedClassKind
                && descriptor.kind !is SerialKind.CONTEXTUAL
            ) {
                // No element key is written for these kinds.
                val label = descriptor.findLabel(index)

                // The element name is the fallback: a numeric label is used only when useLabels is
                // on and findLabel returns one.
                if (!configuration.settings.useLabels || label == null) {
                    ByteWriter.writeString(out, elementLabel)
                } else {
                    ByteWriter.writeVarLong(out, label.toLong())
                }
            }
        }

        if (configuration.settings.useIndexedTags) {
            val tags = descriptor.findIndexedTags(index)
            if (tags != null) {
                for (idx in 0 until tags.size) {
                    val tag = tags[idx]
                    ByteWriter.writeTagged(
                        out = out,
                        value = UnsignedLong(tag).data,
                        additionalFormatData = 192
                    )
                }
            }
        }

        flushOutput()
    }

    public override fun <T : Any?> encodeSerializableValue(
        serializer: SerializationStrategy<T>, value: T
    ) {
        if (isInlineElement) {
            // An inline ByteArray bypasses the generic path: a length header with format data 64,
            // then the raw bytes, so three bytes give length 3 and then those bytes.
            if (serializer.descriptor == ByteArraySerializer.INSTANCE.descriptor) {
                val out = output
                val bytes = value as ByteArray

                ByteWriter.writeTagged(
                    out = out,
                    value = bytes.size.toLong(),
                    additionalFormatData = 64
                )

                out.writeBytes(bytes)
                return
            }
        }

        // Once true, the flag stays true here; otherwise it becomes true only for a nullable
        // descriptor with a marker at element 0.
        this.isInlineElement =
            if (!isInlineElement) {
                serializer.descriptor.let {
                    it.isNullable && it.hasMarkerAt(0)
                }
            } else {
                true
            }

        super.encodeSerializableValue(serializer, value)
    }

    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {
        val out = output

        // Enums are written by element name, not ordinal, so the output depends on constant names
        // rather than their order.
        ByteWriter.writeString(out, enumDescriptor.getElementName(index))
    }

    class EncoderState(val bytes: GrowableByteBuffer, var limit: Int)
    abstract fun flushOutput()
}
