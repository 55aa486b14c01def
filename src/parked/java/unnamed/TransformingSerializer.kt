/*
 * Base serializer that lets subclasses rewrite the JSON tree on reads only. deserialize decodes a
 * JsonNode, runs transform on it, then decodes the result with NodeSerializer. serialize writes
 * the value into a node tree and emits that tree without transforming it.
 */
package unnamed

abstract class TransformingSerializer<T : Any> : ValueSerializer<T> {
    override val descriptor: TypeDescriptor
        get() = NodeSerializer.descriptor

    override fun deserialize(decoder: ValueDecoder): T {
        val jsonDecoder = decoder.asJsonDecoder()
        val src = jsonDecoder.decodeJson()
        val tree = transform(src)
        @Suppress("UNCHECKED_CAST")
        return jsonDecoder.json.decodeFromNode(NodeSerializer, tree) as T
    }

    override fun serialize(encoder: ValueEncoder, value: T) {
        val jsonEncoder = encoder.asJsonEncoder()
        val json = jsonEncoder.json
        // Set by the NodeTreeWriter callback during encodeValue, before it is read on the next
        // line.
        lateinit var result: JsonNode
        NodeTreeWriter(json) { result = it }.encodeValue(NodeSerializer, value)
        val tree = result
        jsonEncoder.encodeJson(tree)
    }

    abstract fun transform(tree: JsonNode): JsonNode
}
