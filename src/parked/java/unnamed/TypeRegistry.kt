/*
 * Fixed list of two keys: CorruptKey first, then UnknownKey.
 */
package unnamed

object TypeRegistry {
    @JvmField
    val types: List<Key> = listOf(CorruptKey.INSTANCE, UnknownKey.INSTANCE)
}
