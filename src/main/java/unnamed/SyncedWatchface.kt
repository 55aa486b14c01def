/*
 * Pairs a watchface with the time it was synchronized, and gives the pair value-style equality,
 * hashing and text form.
 */
package unnamed

/**
 * Marks a [unnamed.Watchface] as synchronized at a specific time.
 */
class SyncedWatchface(val watchface: Watchface, val syncedAt: Timestamp) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncedWatchface) return false

        if (watchface != other.watchface) return false
        if (syncedAt != other.syncedAt) return false

        return true
    }

    /**
     * Combines the watchface id's hash with syncedAt's hash as 31 times the first plus the second.
     */
    override fun hashCode(): Int {
        var result = watchface.id.hashCode()
        result = 31 * result + syncedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "SyncedWatchface(watchface=$watchface, syncedAt=$syncedAt)"
    }
}
