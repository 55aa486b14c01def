/*
 * Key made of a watchface id and a sync instant: equality compares both fields, and toString
 * renders the key as id:epochMillis.
 */
package unnamed

class WatchfaceSyncKey(
	@JvmField val watchfaceId: String,
	@JvmField val syncedAt: Instant2,
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is WatchfaceSyncKey) {
			return false
		}
		if (watchfaceId != other.watchfaceId) {
			return false
		}
		if (syncedAt != other.syncedAt) {
			return false
		}
		return true
	}

	override fun hashCode(): Int {
		// The hash is the syncedAt.value hash plus 31 times the id hash, so the same id and the
		// same value always give the same hash.
		return syncedAt.value.hashCode() + watchfaceId.hashCode() * 31
	}

	override fun toString(): String {
		return watchfaceId + ":" + syncedAt.toEpochMillis()
	}
}
