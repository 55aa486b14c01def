/*
 * Mutable map entry that keeps its value in entryValue and compares equal to any Map.Entry with an
 * equal key and value.
 */
package unnamed

class PairEntry<Key, Value>(
    override val key: Key,
    var entryValue: Value,
) : MutableMap.MutableEntry<Key, Value> {

    override fun setValue(newValue: Value): Value {
        entryValue = newValue
        return newValue
    }

    override val value: Value
        get() = entryValue

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is Map.Entry<*, *>) {
            return false
        }
        val entry = other as Map.Entry<*, *>
        return entry.key == key && entry.value == value
    }

    /**
     * Sums the key hash, 527 and the value hash, so hashes 3 and 5 give 535; a null key or value
     * throws NullPointerException.
     */
    override fun hashCode(): Int {
        val result = key!!.hashCode() + 527
        return value!!.hashCode() + result
    }

    override fun toString(): String {
        return "$key=$value"
    }
}
