package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serialization goes through Serializer. Several serial names differ from the property names:
 * isFakeParseObject is "fakeParseObject", type is "targetType" and visualType is "visual".
 */
@Serializable(with = ParseStorefrontMiniHeroSection.Serializer::class)
data class ParseStorefrontMiniHeroSection(
    val title: String,
    val contentType: String = "collections",
    val targetSections: List<ParseWatchfaceStoreSection>,
    val isFakeParseObject: Boolean = false,
    val type: StorefrontTargetType,
    val visualType: String,
    val objectId: String,
    val order: Float
) : StoreSection() {

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    object Serializer : GeneratedSerializer<ParseStorefrontMiniHeroSection> {
        override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

        /**
         * Element indices 0..7 must stay the same in serialize, deserialize, childSerializers and
         * typeArray. The true flag marks contentType and fakeParseObject as optional in the input.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("io.facer.kmm.data.model.parse.ParseStorefrontMiniHeroSection", this, 8).apply {
            addElement("title", false)
            addElement("contentType", true)
            addElement("targetSections", false)
            addElement("fakeParseObject", true)
            addElement("targetType", false)
            addElement("visual", false)
            addElement("objectId", false)
            addElement("order", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            // Indices 2 and 4 come from typeArray. The others are primitive serializers in element
            // order.
            val serializers = typeArray
            return arrayOf<KSerializer<*>>(
                String.serializer(),
                String.serializer(),
                serializers[2]!!,
                Boolean.serializer(),
                serializers[4]!!,
                String.serializer(),
                String.serializer(),
                Float.serializer()
            )
        }

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: ParseStorefrontMiniHeroSection) {
            val self = value
            val output = encoder.beginStructure(descriptor)
            output.encodeStringElement(descriptor, 0, self.title)
            // contentType is written only when it differs from "collections" or the format asks
            // for defaults. isFakeParseObject follows the same rule with false.
            if (output.shouldEncodeElementDefault(descriptor, 1) || self.contentType != "collections") {
                output.encodeStringElement(descriptor, 1, self.contentType)
            }
            output.encodeSerializableElement(descriptor, 2, typeArray[2] as KSerializer<Any?>, self.targetSections)
            if (output.shouldEncodeElementDefault(descriptor, 3) || self.isFakeParseObject) {
                output.encodeBooleanElement(descriptor, 3, self.isFakeParseObject)
            }
            output.encodeSerializableElement(descriptor, 4, typeArray[4] as KSerializer<Any?>, self.type)
            output.encodeStringElement(descriptor, 5, self.visualType)
            output.encodeStringElement(descriptor, 6, self.objectId)
            output.encodeFloatElement(descriptor, 7, self.order)
            output.endStructure(descriptor)
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): ParseStorefrontMiniHeroSection {
            val stub = decoder.beginStructure(descriptor)
            val loaders = typeArray
            var isFake: Boolean = false
            var type: StorefrontTargetType? = null
            var sztitle: String? = null
            var contText: String? = null
            var targetSecs: List<ParseWatchfaceStoreSection>? = null
            var visType: String? = null
            var obId: String? = null
            // Bit i is set once element i is read: 0x1 for title up to 0x80 for order.
            var mask = 0
            // This 0f is never used for a complete object, because the mask check below requires
            // order.
            var ord: Float = 0f

            while (true) {
                when (val ix = stub.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        sztitle = stub.decodeStringElement(descriptor, 0)
                        mask = mask or 0x1
                    }
                    1 -> {
                        contText = stub.decodeStringElement(descriptor, 1)
                        mask = mask or 0x2
                    }
                    2 -> {
                        // The earlier value is passed in, so a repeated key goes to the decoder
                        // together with what was already read.
                        targetSecs = stub.decodeSerializableElement(descriptor, 2, loaders[2]!!, targetSecs) as List<ParseWatchfaceStoreSection>
                        mask = mask or 0x4
                    }
                    3 -> {
                        isFake = stub.decodeBooleanElement(descriptor, 3)
                        mask = mask or 0x8
                    }
                    4 -> {
                        type = stub.decodeSerializableElement(descriptor, 4, loaders[4]!!, type) as StorefrontTargetType
                        mask = mask or 0x10
                    }
                    5 -> {
                        visType = stub.decodeStringElement(descriptor, 5)
                        mask = mask or 0x20
                    }
                    6 -> {
                        obId = stub.decodeStringElement(descriptor, 6)
                        mask = mask or 0x40
                    }
                    7 -> {
                        ord = stub.decodeFloatElement(descriptor, 7)
                        mask = mask or 0x80
                    }
                    else -> throw UnknownFieldException(ix)
                }
            }
            stub.endStructure(descriptor)
            // every element except contentType and fakeParseObject is required
            if (0xf5 != (mask and 0xf5)) {
                // 0xf5 is 0xff without 0x2 and 0x8. For example, mask 0x7d lacks 0x80, so order is
                // reported missing.
                throwMissingFieldException(mask, 0xf5, descriptor)
            }
            // After the mask check, the !! calls cannot fail. Absent optional elements fall back
            // to the constructor defaults.
            return ParseStorefrontMiniHeroSection(
                title = sztitle!!,
                contentType = contText ?: "collections",
                targetSections = targetSecs!!,
                isFakeParseObject = isFake,
                type = type!!,
                visualType = visType!!,
                objectId = obId!!,
                order = ord
            )
        }
    }

    /**
     * Indexed like the descriptor elements; null means the element uses a primitive serializer.
     */
    companion object {
        // Serializers of the elements that need one of their own, by element index
        @JvmField
        val typeArray: Array<KSerializer<*>?> = arrayOf(
            null,
            null,
            ListSerializer(ParseWatchfaceStoreSection.serializer()),
            null,
            StorefrontTargetType.serializer(),
            null,
            null,
            null
        )
    }
}
