/*
 * Describes a cursor over a hash table: the current slot's key and control word, sizing counts,
 * per-slot lookups, reset and clear.
 */
package unnamed

interface HashTableCursor {
    val index: Int

    val key: Any

    val control: Long

    val size: Int

    val capacity: Int

    val groupCount: Int

    val probeCount: Int

    fun slotHash(index: Int): Long

    fun value(index: Int): Any?

    fun isFull(): Boolean

    fun reset(groupCount: Int, probeCount: Int, size: Int, capacity: Int)

    fun clear()
}
