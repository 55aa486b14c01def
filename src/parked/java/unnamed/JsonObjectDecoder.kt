/*
 * Reads a JSON object as a flat run of alternating key and value elements, so an object with keys
 * a and b yields indices 0 to 3 and then -1; elementName maps index 3 to keys[1], which is b.
 */
package unnamed

class JsonObjectDecoder(json: JsonCodec, @JvmField val value: JsonObject) :
    AbstractJsonTreeDecoder(json, value) {
    val keys: List<String> = value.content.keys.toList()
    val size: Int = keys.size * 2
    var position = -1

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        while (position < size - 1) {
            position++
            return position
        }

        return -1
    }

    override fun elementName(descriptor: SerialDescriptor, index: Int): String {
        return keys[index / 2]
    }

    override fun valueFor(tag: String): JsonPolymorphicBase {
        // On even positions the tag, which is the key name, is passed through
        // JsonIntParser.primitiveOf; on odd positions the tag is looked up in the object.
        return if (position % 2 == 0) {
            JsonIntParser.primitiveOf(tag) // keys are represented as list of  K, V, K, V, .., K, V pairs
        } else {
            value.getValue(tag)
        }
    }

    override fun getJsonObject(): JsonObject = value
    override fun currentValue(): JsonPolymorphicBase = value
    override fun endStructure(descriptor: SerialDescriptor) {}
}
