/*
 * Keeps only encoded text in the wrapped builder. Names and values are encoded on write and
 * decoded on read, so callers work with plain text.
 */
package unnamed

/**
 * Wrapper around [EmptyNodeImpl] that encodes/decodes values, keys.
 */
class EncodedParametersWrapper(val encodedParametersBuilder: EmptyNodeImpl) : CacheListener {

    override fun entries(): Set<Map.Entry<String, List<String>>> {
        return toValueMap(encodedParametersBuilder).entries()
    }

    override fun getValues(name: String): List<String>? {
        val encodedKey = name.encodeURLParameter()
        // Values are decoded with plus as space, which matches setValues encoding spaces as plus,
        // so a value "a b" round-trips unchanged.
        return encodedParametersBuilder.getValues(encodedKey)?.map { it.decodeURLQueryComponent(plusIsSpace = true) }
    }

    override fun setValues(name: String, values: Iterable<String>) {
        val encodedKey = name.encodeURLParameter()
        val encodedValues = values.map { it.encodeURLParameter(spaceToPlus = true) }
        encodedParametersBuilder.setValues(encodedKey, encodedValues)
    }

    override fun names(): Set<String> {
        // Keys are decoded without the plus-as-space option, so a plus stored in a key stays a
        // plus.
        return encodedParametersBuilder.values.keys.map { it.decodeURLQueryComponent() }.toSet()
    }
}
