/*
 * Encoding writes each entry as two indexed elements through encoder.r; decoding reads one key,
 * requires its value at the next index, and then stores the pair in the builder.
 */
package unnamed

/**
 * Serializes a map-like collection as alternating key and value elements.
 */
abstract class RE1<Key, Value, Collection, Builder : MutableMap<Key, Value>>(
    @JvmField val a: Wk1<Key>,
    @JvmField val b: Wk1<Value>,
) : g0<Map.Entry<Key, Value>, Collection, Builder>() {

    final override fun e(encoder: kv0, value: Collection) {
        val size = i(value)
        val descriptor = b()
        val composite = encoder.r(descriptor, size)
        val iterator = h(value)
        var index = 0
        while (iterator.hasNext()) {
            val (key, entryValue) = iterator.next()
            // Indices run key, value, key, value, so two entries use 0, 1, 2 and 3.
            composite.p(b(), index++, a, key)
            composite.p(b(), index++, b, entryValue)
        }
        composite.b(descriptor)
    }

    final override fun k(decoder: B30, index: Int, builder: Builder) {
        val key = decoder.z(b(), index, a, null)
        val valueIndex = decoder.w(b())
        require(valueIndex == index + 1) {
            "Value must follow key in a map, index for key: $index, returned index for value: $valueIndex"
        }
        val containsKey = builder.containsKey(key)
        val valueSerializer = b
        // For a repeated key, the builder's existing value is passed to the decoder unless the
        // value descriptor's h() is an Hf2; otherwise null is passed.
        builder[key] = if (containsKey && valueSerializer.b().h() !is Hf2) {
            decoder.z(b(), valueIndex, valueSerializer, builder.getValue(key))
        } else {
            decoder.z(b(), valueIndex, valueSerializer, null)
        }
    }
}
