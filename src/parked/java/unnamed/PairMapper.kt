/*
 * Maps an item by kind. Kind 0 reads the key of a Resource.Holder's BackupTypeFilter data, or
 * gives null. Any other kind builds an ny3 from a two-element list, with each element restored
 * through VZ2.w.b.
 */
package unnamed

class PairMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return when (kind) {
            0 -> {
                val serverEntity = item as Resource.Holder<*>
                (serverEntity.data as BackupTypeFilter?)?.getKey()
            }
            else -> {
                val list = item as List<*>
                val first = list[0]
                val restore = VZ2.w.b
                // A null element makes the !! throw, and a list shorter than two elements throws
                // IndexOutOfBoundsException.
                val start = (if (first != null) restore.invoke(first) as Jz3 else null)!!
                val second = list[1]
                val end = (if (second != null) restore.invoke(second) as Jz3 else null)!!
                ny3(start.a, end.a)
            }
        }
    }
}
