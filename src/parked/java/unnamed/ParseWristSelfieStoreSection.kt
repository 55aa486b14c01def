package unnamed

import kotlinx.serialization.UnknownFieldException

@SerializableClass
class ParseWristSelfieStoreSection : StoreSection {
    val targetWristSelfies: List<CollectionSource>
    val isFakeParseObject: Boolean
    val name: String
    val description: String
    val type: TargetType
    val visualType: String
    val objectId: String
    val order: Float

    /**
     * Used by [SectionSerializer]; [seen] holds one bit per decoded element.
     */
    constructor(
        order: Float,
        seen: Int,
        type: TargetType?,
        name: String?,
        description: String?,
        visualType: String?,
        objectId: String?,
        targetWristSelfies: List<CollectionSource>?,
        isFakeParseObject: Boolean
    ) : super() {
        // 0xfd (253) has bits 0–7 set except bit 1, so every element except fakeParseObject is
        // required. For example, seen 0xf9 lacks bit 2 (name) and throws.
        if (253 != (seen and 0xfd)) {
            SerializationChecks.throwMissingFieldException(seen, 253, SectionSerializer.descriptor)
        }
        // The mask check above guarantees each required value was decoded, so these `!!` cannot
        // fail for a well-formed call.
        this.targetWristSelfies = targetWristSelfies!!
        // When bit 1 is absent the optional flag defaults to false, whatever was passed.
        this.isFakeParseObject = if ((seen and 2) == 0) false else isFakeParseObject
        this.name = name!!
        this.description = description!!
        this.type = type!!
        this.visualType = visualType!!
        this.objectId = objectId!!
        this.order = order
    }

    /**
     * Constructor for direct use. It performs no presence check.
     */
    constructor(
        order: Float,
        type: TargetType,
        name: String,
        description: String,
        visualType: String,
        objectId: String,
        targetWristSelfies: List<CollectionSource>,
        isFakeParseObject: Boolean = false
    ) : super() {
        this.targetWristSelfies = targetWristSelfies
        this.isFakeParseObject = isFakeParseObject
        this.name = name
        this.description = description
        this.type = type
        this.visualType = visualType
        this.objectId = objectId
        this.order = order
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParseWristSelfieStoreSection) return false
        if (targetWristSelfies != other.targetWristSelfies) return false
        if (isFakeParseObject != other.isFakeParseObject) return false
        if (name != other.name) return false
        if (description != other.description) return false
        // type is compared by identity, not equals.
        if (type !== other.type) return false
        if (visualType != other.visualType) return false
        if (objectId != other.objectId) return false
        // compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
        // equals consistent with hashCode.
        return order.compareTo(other.order) == 0
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields equals compares, using multiplier 31.
        var result = targetWristSelfies.hashCode()
        result = result * 31 + isFakeParseObject.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 + type.hashCode()
        result = result * 31 + visualType.hashCode()
        result = result * 31 + objectId.hashCode()
        result = result * 31 + order.hashCode()
        return result
    }

    override fun toString(): String {
        return "ParseWristSelfieStoreSection(targetWristSelfies=$targetWristSelfies, isFakeParseObject=$isFakeParseObject, name=$name, description=$description, type=$type, visualType=$visualType, objectId=$objectId, order=$order)"
    }

    companion object Companion {

        /**
         * Entries are indexed by element position. Only 0 and 4 need a serializer here; primitive
         * elements are null.
         */
        @JvmField
        val childSerializers: Array<Serializer<*>?> = arrayOf(
            ArrayListSerializer(CollectionSource.ItemSerializer),
            null, null, null, TargetType.Companion.serializer(), null, null, null
        )

        fun serializer(): Serializer<ParseWristSelfieStoreSection> {
            return SectionSerializer
        }
    }

    @LifecycleMarker
    object SectionSerializer : DependencyAware<ParseWristSelfieStoreSection> {
        override val descriptor: SerialDescriptor
        override val downstream: Array<out Serializer<*>?>
            get() {
                // One serializer per element, in descriptor order 0–7.
                val childSerializers = childSerializers
                return arrayOf(
                    childSerializers[0], BooleanSerializer,
                    StringSerializer, StringSerializer, childSerializers[4],
                    StringSerializer, StringSerializer, FloatSerializer
                )
            }

        init {
            val generated = PluginGeneratedSerialDescriptor(
                "io.facer.kmm.data.model.parse.ParseWristSelfieStoreSection", this, 8
            )
            generated.addElement("targetWristSelfies", false)
            // true marks the element optional. Serial names differ from property names:
            // fakeParseObject, targetType, visual.
            generated.addElement("fakeParseObject", true)
            generated.addElement("name", false)
            generated.addElement("description", false)
            generated.addElement("targetType", false)
            generated.addElement("visual", false)
            generated.addElement("objectId", false)
            generated.addElement("order", false)
            descriptor = generated
        }

        override fun serialize(encoder: Encoder, value: ParseWristSelfieStoreSection) {
            val descriptor1 = descriptor
            val output = encoder.beginStructure(descriptor1)
            val childSerializers = childSerializers
            output.putParcelable(descriptor1, 0, childSerializers[0], value.targetWristSelfies)
            // The false default is omitted unless output.contains asks for element 1 to be
            // written.
            if (output.contains(descriptor1, 1) || value.isFakeParseObject) {
                output.putBoolean(descriptor1, 1, value.isFakeParseObject)
            }
            output.putString(descriptor1, 2, value.name)
            output.putString(descriptor1, 3, value.description)
            output.putParcelable(descriptor1, 4, childSerializers[4], value.type)
            output.putString(descriptor1, 5, value.visualType)
            output.putString(descriptor1, 6, value.objectId)
            output.putFloat(descriptor1, 7, value.order)
            output.endGroup(descriptor1)
        }

        override val upstream: Array<out Serializer<*>>
            get() = SharedUtils.EMPTY_ARRAY

        /**
         * Elements may arrive in any order. Each sets bit (1 shl index) in i, which the
         * constructor checks.
         */
        override fun deserialize(decoder: Decoder): ParseWristSelfieStoreSection {
            val descriptor1: SerialDescriptor = descriptor
            val source: CompositeDecoder = decoder.beginStructure(descriptor1)
            val childSerializers = childSerializers
            // Defaults for elements absent from the input.
            var order1 = 0.0f
            var i = 0
            var selfie: List<CollectionSource>? = null
            var fake = false
            var type: TargetType? = null
            var name: String? = null
            var description: String? = null
            var visualType: String? = null
            var objectId: String? = null
            var fillDataLoop = true
            while (fillDataLoop) {
                when (val decodeElementIndex = source.decodeElementIndex(descriptor1)) {
                    -1 -> fillDataLoop = false
                    0 -> {
                        // A repeated element overwrites the earlier one. The prior value is handed
                        // to the decoder.
                        selfie = source.decodeSerializableElement(
                            descriptor1, 0, childSerializers[0],
                            selfie
                        ) as List<CollectionSource>
                        i = i or 1
                    }
                    1 -> {
                        fake = source.decodeBooleanElement(descriptor1, 1)
                        i = i or 2
                    }
                    2 -> {
                        name = source.decodeStringElement(descriptor1, 2)
                        i = i or 4
                    }
                    3 -> {
                        description = source.decodeStringElement(descriptor1, 3)
                        i = i or 8
                    }
                    4 -> {
                        type = source.decodeSerializableElement(
                            descriptor1, 4, childSerializers[4],
                            type
                        ) as TargetType
                        i = i or 16
                    }
                    5 -> {
                        visualType = source.decodeStringElement(descriptor1, 5)
                        i = i or 32
                    }
                    6 -> {
                        objectId = source.decodeStringElement(descriptor1, 6)
                        i = i or 64
                    }
                    7 -> {
                        order1 = source.decodeFloatElement(descriptor1, 7)
                        i = i or 128
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            // Missing required fields are reported by the constructor, after the structure is
            // closed.
            source.endStructure(descriptor1)
            return ParseWristSelfieStoreSection(
                order1,
                i,
                type,
                name,
                description,
                visualType,
                objectId,
                selfie,
                fake
            )
        }
    }
}
