package unnamed

import kotlinx.coroutines.CancellationException

/**
 * The featured store's sections for a watch, from the server; also keeps which faces were already
 * suggested to the user (in the key-value store), so that new suggestions prefer others.
 */
class FeaturedStoreRepository(
    private val featuredApi: FeaturedApi,
    private val keyValueStore: KeyValueStore,
) {
    suspend fun loadFeaturedStore(device: ConnectedDevice): LoadResult<List<StoreSection>> = try {
        LoadResult.SuccessResult(featuredApi.getFeaturedSections(device.devicePlatform, null, 10, null, 0, false))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        LoadResult.ErrorResult(AppError.WrappedError9014(e))
    }

    /** The ids suggested so far, or null before the first suggestion. */
    fun getSuggestedIds(): List<String>? =
        keyValueStore.getString(SUGGESTED_IDS_KEY)?.split(',')?.filter { it.isNotEmpty() }

    fun saveSuggestedIds(ids: List<String>) {
        keyValueStore.putString(SUGGESTED_IDS_KEY, ((getSuggestedIds() ?: emptyList()) + ids).distinct().joinToString(","))
    }

    fun clearSuggestedIds() {
        keyValueStore.putString(SUGGESTED_IDS_KEY, "")
    }

    companion object {
        const val SUGGESTED_IDS_KEY = "watchface_suggestion_suggested_ids"
    }
}
