/*
 * Decodes a JSON array element by element, using each position as the element's tag.
 */
package unnamed

class JsonListDecoder(json: JsonCodec, private val array: zh1): JsonTreeDecoderBase(json, array, null) {
    private val size: Int = array.elements.size
    private var index = -1

    override fun currentObject(): JsonPolymorphicBase = array

    override fun decodeElementIndex(descriptor: AD2): Int {
        val i = index
        // Returns 0, 1, and so on up to size - 1, then -1 to end decoding; an empty array yields
        // -1 at once.
        return if (i < size - 1) {
            index = i + 1
            index
        } else {
            -1
        }
    }

    override fun currentElement(tag: String): JsonPolymorphicBase {
        val index = tag.toInt()
        return array.elements[index]
    }

    override fun elementName(descriptor: AD2, index: Int): String = index.toString()
}
