/*
 * Insertion-ordered map of elements by key; put returns any replaced element.
 */
package unnamed

class ElementMap {
    val map: LinkedHashMap<String, JsonPolymorphicBase> = LinkedHashMap()

    fun put(element: JsonPolymorphicBase, key: String): JsonPolymorphicBase? {
        return map.put(key, element)
    }
}
