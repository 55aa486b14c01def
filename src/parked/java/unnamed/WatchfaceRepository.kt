/*
 * Repository contract: a current-state snapshot, bulk entry updates, and suspending refresh, sync
 * and load.
 */
package unnamed

interface WatchfaceRepository {
    fun currentState(): RepositoryState

    fun putEntries(entries: Map<String, RepositoryEntry>)

    suspend fun refresh(): Any?

    suspend fun sync(): Any?

    suspend fun load(id: String): Any?
}
