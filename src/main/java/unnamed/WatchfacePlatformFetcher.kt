/*
 * Loads the synced watchfaces, keeps those aimed at the chosen device platform and returns their
 * Watchface objects in sorted order, wrapped in a FetchResult. When refresh is set, the
 * current-user use case runs first, before the repository is read. A repository error maps to
 * FetchError; an empty list or no platform match maps to NoWatchfacesError. Both errors carry the
 * same "generic_error" resource id.
 */
package unnamed

class WatchfacePlatformFetcher(
    private val watchfaceSyncEventRepository: WatchfaceSyncEventRepository,
    private val fetchCurrentUserUseCase: FetchCurrentUserUseCase
) {

    suspend fun getWatchfacesForPlatform(
        targetPlatform: PlatformSelector.PlatformSelection,
        refresh: Boolean,
    ): FetchResult<List<Watchface>> {
        if (refresh) {
            // The call is awaited before the repository read, and its result is not used here.
            fetchCurrentUserUseCase.execute()
        }

        return when (val result = watchfaceSyncEventRepository.getWatchfaces()) {
            is LoadResult.SuccessResult -> {
                val allWatchfaces = result.value
                if (allWatchfaces.isEmpty()) {
                    return FetchResult.Failure(NoWatchfacesError.GENERIC_ERROR)
                }

                val platform = targetPlatform.platform.convertToApiCompatibleString()

                val relevantWatchfaces: List<SyncedWatchface> = allWatchfaces.filter {
                    // Only each target entry is lowercased, not the platform string, so a target
                    // "Tizen" matches the string "tizen" but never "Tizen".
                    platform in it.watchface.targetPlatforms.map { target -> target.lowercase() }
                }

                if (relevantWatchfaces.isNotEmpty()) {
                    // Sorting runs before unwrapping, so the comparator sees the whole
                    // SyncedWatchface, not just the Watchface.
                    val sorted = relevantWatchfaces
                        .sortedWith(SyncedWatchfaceComparator())
                        .map { it.watchface }

                    FetchResult.Success(sorted)
                } else {
                    FetchResult.Failure(NoWatchfacesError.GENERIC_ERROR)
                }
            }
            is LoadResult.ErrorResult -> FetchResult.Failure(
                FetchError.GENERIC_ERROR
            )
        }
    }

    sealed class PlatformSelector {
        class PlatformSelection(val platform: DevicePlatform) : PlatformSelector()
    }

    class FetchError(resourceId: String) : AppException(resourceId, null) {
        companion object {
            val GENERIC_ERROR: FetchError = FetchError("generic_error")
        }
    }

    class NoWatchfacesError(resourceId: String) : AppException(resourceId, null) {
        companion object {
            val GENERIC_ERROR: NoWatchfacesError = NoWatchfacesError("generic_error")
        }
    }
}
