/*
 * Keeps a most-recent-first list of sharing destination IDs in a store. Recording moves a
 * destination to the front, and loading falls back to the legacy IDs and saves them when nothing
 * is stored yet. Only IDs that match a known destination with recordsRecency set survive, without
 * duplicates. Exceptions other than cancellation become a wrapped-exception failure.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlinx.serialization.SerializationException

class RecentDestinationsRepository(
    private val source: RecentDestinationsStore
) : DestinationRepository {

    override fun recordDestination(destination: SharingDestination): ApiResult<Unit> {
        return try {
            if (destination.recordsRecency) {
                // Example: with [b, a] stored, recording a filters the list to [b] and saves [a,
                // b].
                val recentDestinations = (readRecentIds() ?: emptyList()).toRecentDestinations()
                    .filterNot { it == destination }
                source.saveRecentDestinations(listOf(destination).plus(recentDestinations).map { it.id })
            }
            ApiResult.Success(Unit)
        } catch (e: Exception) {
            // Cancellation is rethrown so that it still propagates instead of being returned as a
            // failure.
            if (e is CancellationException) throw e
            ApiResult.Failure(FailureResult.WrappedException(e))
        }
    }

    override fun loadDestinations(legacyIds: List<String>): ApiResult<List<SharingDestination>> {
        return try {
            val recentIds = readRecentIds()
            val destinations = (recentIds ?: legacyIds).toRecentDestinations()
            // Nothing stored yet: persist the destinations resolved from the legacy IDs.
            if (recentIds == null) {
                source.saveRecentDestinations(destinations.map { it.id })
            }
            ApiResult.Success(destinations)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ApiResult.Failure(FailureResult.WrappedException(e))
        }
    }

    /**
     * Returns null when no value is stored. Undecodable JSON resets the store to an empty list and
     * returns it, so loadDestinations then yields no destinations and ignores the legacy IDs.
     */
    private fun readRecentIds(): List<String>? {
        return try {
            source.store
                .getString("sharing.recentDestinations.v1")
                ?.let { JsonCodec.instance.decodeFromString<List<String>>(it) }
        } catch (e: SerializationException) {
            source.saveRecentDestinations(emptyList())
            emptyList()
        }
    }

    companion object {
        private fun List<String>.toRecentDestinations(): List<SharingDestination> {
            return mapNotNull { id -> SharingDestination.entries.firstOrNull { it.id == id && it.recordsRecency } }
                .distinct()
        }
    }
}
