/*
 * Serializes JsonArray values by delegating to a list serializer of JsonElement. Its own
 * descriptor reports the JsonArray serial name and the list kind, and forwards element lookups to
 * the list descriptor.
 */
package unnamed

public object JsonArraySerializer : Serializer<JsonArray> {

    object JsonArrayDescriptor : SerialDescriptor {
        private val delegate = ListSerializer(JsonElementSerializer).descriptor

        override val serialName: String = "kotlinx.serialization.json.JsonArray"
        override val kind: SerialKind get() = StructureKind.LIST
        /**
         * A list descriptor has one element slot, the element type, so the count stays 1 whatever
         * the array's length.
         */
        override val elementsCount: Int get() = 1
        override fun getElementName(index: Int): String = index.toString()
        override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)
        override fun getElementAnnotations(index: Int): List<Annotation> = delegate.getElementAnnotations(index)
        override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)
        override fun isElementOptional(index: Int): Boolean {
            delegate.isElementOptional(index)
            return false
        }
    }

    override val descriptor: SerialDescriptor = JsonArrayDescriptor

    override fun deserialize(decoder: Decoder): JsonArray {
        // Limits use to the JSON format, since asJsonDecoder throws for any other decoder.
        decoder.asJsonDecoder()
        return JsonArray(ListSerializer(JsonElementSerializer).deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: JsonArray) {
        encoder.asJsonEncoder()
        ListSerializer(JsonElementSerializer).serialize(encoder, value)
    }
}
