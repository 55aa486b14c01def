/*
 * Sorts watchfaces by the position of their id in owner.latestFavoriteIds. An id missing from the
 * list is treated as Int.MAX_VALUE, so it sorts after every listed id and ties with other missing
 * ids. Any input that is not a Watchface throws on the cast.
 */
package unnamed

public class ItemOrderComparator(private val owner: WatchboxViewModel) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        var int = owner.latestFavoriteIds.indexOf((first as Watchface).id)
        var int2 = owner.latestFavoriteIds.indexOf((second as Watchface).id)
        if (int == -1) {
            int = Int.MAX_VALUE
        }
        if (int2 == -1) {
            int2 = Int.MAX_VALUE
        }
        return compareValues(int, int2)
    }
}
