/*
 * Converts a JsonObject to and from a map of string keys to JSON elements; both directions go
 * through a MapSerializer of String.serializer() and JsonElementSerializer, and a private
 * descriptor presents the object as a map under its own serial name.
 */
package unnamed

/**
 * Serializer for [JsonObject]; it works only with JSON decoders and encoders.
 */
internal object JsonObjectSerializer : KSerializer<JsonObject> {
    override val descriptor: SerialDescriptor = JsonObjectDescriptor

    override fun deserialize(decoder: Decoder): JsonObject {
        decoder.asJsonDecoder()
        return JsonObject(MapSerializer(String.serializer(), JsonElementSerializer).deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: JsonObject) {
        encoder.asJsonEncoder()
        val mapSerializer = MapSerializer(String.serializer(), JsonElementSerializer)
        mapSerializer.serialize(encoder, value)
    }

    /**
     * Keeps the shape of the map descriptor but reports the JsonObject serial name, so formats
     * handle the object as a map.
     */
    private object JsonObjectDescriptor : SerialDescriptor {
        private val mapDescriptor = MapSerializer(String.serializer(), JsonElementSerializer).descriptor
        override val serialName: String = "kotlinx.serialization.json.JsonObject"
        override val kind: SerialKind get() = StructureKind.MAP
        override val isNullable: Boolean get() = false
        override val isInline: Boolean get() = false
        override val annotations: List<Annotation> get() = emptyList()
        /**
         * Two elements stand for the key and value positions; names are their indices, so index 1
         * is named "1", and other lookups go to the map descriptor.
         */
        override val elementsCount: Int get() = 2
        override fun getElementName(index: Int): String = index.toString()
        override fun getElementIndex(name: String): Int = mapDescriptor.getElementIndex(name)
        override fun getElementAnnotations(index: Int): List<Annotation> = mapDescriptor.getElementAnnotations(index)
        override fun getElementDescriptor(index: Int): SerialDescriptor = mapDescriptor.getElementDescriptor(index)
        override fun isElementOptional(index: Int): Boolean = mapDescriptor.isElementOptional(index)
    }
}
