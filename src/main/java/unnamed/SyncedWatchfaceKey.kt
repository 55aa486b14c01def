package unnamed

/**
 * Lightweight key of a synchronized watchface, holding only its id and the time it was synchronized.
 */
class SyncedWatchfaceKey(val watchfaceId: String, val syncedAt: Timestamp) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncedWatchfaceKey) return false

        if (watchfaceId != other.watchfaceId) return false
        if (syncedAt != other.syncedAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = watchfaceId.hashCode()
        result = 31 * result + syncedAt.hashCode()
        return result
    }

    /**
     * Produces "id:millis", for example "abc:1000".
     */
    override fun toString(): String {
        val syncedAtMillis = syncedAt.toEpochMilliseconds()
        return "$watchfaceId:$syncedAtMillis"
    }
}
