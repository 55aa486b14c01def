package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Use case for recording watchface sync progress.
 */
class WatchfaceSyncProgressUseCase(private val progress: WatchfaceSyncProgressStore) {
    /**
     * Records the sync progress of the given watchface.
     */
    operator fun invoke(watchfaceId: String, progress: SyncProgress) {
        this.progress.progress.value = this.progress.progress.value + (watchfaceId to progress)
    }
}

/** The sync progress of each face, as it changes. */
class FlowWatchfaceSyncProgressUseCase(private val progress: WatchfaceSyncProgressStore) {
    operator fun invoke(watchfaceId: String): Flow<SyncProgress> =
        progress.progress.map { it[watchfaceId] ?: SyncProgress.Idle }
}

/** Where each face's sync stands, shared by the screens that show it. */
class WatchfaceSyncProgressStore {
    val progress = MutableStateFlow<Map<String, SyncProgress>>(emptyMap())
}
