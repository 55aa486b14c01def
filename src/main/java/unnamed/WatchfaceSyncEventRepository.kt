package unnamed

import kotlinx.datetime.Clock
import org.json.JSONArray
import org.json.JSONObject

/**
 * The sync history: the faces sent to the watch, each with when it was last sent, kept in the
 * app's key-value store. Only the 21 newest events are kept.
 */
class WatchfaceSyncEventRepository(
    private val keyValueStore: KeyValueStore,
    private val fetchWatchfaceByIdUseCase: FetchWatchfaceByIdUseCase,
) {

    /** Records a sync of [watchfaceId] now; a face synced again moves to the front. */
    @Synchronized
    fun register(watchfaceId: String) {
        val events = readEvents().filterKeys { it != watchfaceId } + (watchfaceId to Clock.System.now())
        val kept = events.entries.sortedByDescending { it.value }.take(21)
        val json = JSONArray()
        kept.forEach { json.put(JSONObject().put("watchface", it.key).put("syncedAt", it.value.toString())) }
        keyValueStore.putString(KEY, json.toString())
    }

    /** The synced faces as the server has them now; a face that can't be fetched is left out. */
    suspend fun getWatchfaces(): LoadResult<List<SyncedWatchface>> {
        val synced = readEvents().mapNotNull { (id, syncedAt) ->
            fetchWatchfaceByIdUseCase.fetchWatchface(id).getOrNull()?.let { SyncedWatchface(it, syncedAt) }
        }
        return LoadResult.SuccessResult(synced)
    }

    @Synchronized
    private fun readEvents(): Map<String, Timestamp> {
        val json = JSONArray(keyValueStore.getString(KEY) ?: return emptyMap())
        return (0 until json.length()).map { json.getJSONObject(it) }
            .associate { it.getString("watchface") to Timestamp.parse(it.getString("syncedAt")) }
    }

    companion object {
        private const val KEY = "watchfaceSyncHistory"
    }
}

/** Adds a face sent to the watch to the sync history. */
class RegisterWatchfaceSyncEventUseCase(private val repository: WatchfaceSyncEventRepository) {
    fun execute(watchfaceId: String) {
        repository.register(watchfaceId)
    }
}

/** Newest sync first. */
class SyncedWatchfaceComparator : Comparator<SyncedWatchface> {
    override fun compare(a: SyncedWatchface, b: SyncedWatchface): Int = b.syncedAt.compareTo(a.syncedAt)
}
