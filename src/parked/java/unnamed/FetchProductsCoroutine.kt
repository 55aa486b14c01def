/*
 * Loads a user's inventory ids on the repository dispatcher, syncs the matching watchfaces in
 * batches, and returns them as accepted products in id order. The first failed batch ends the call
 * with that error, and cancellation is checked between batches.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

suspend fun UserInventoryRepositoryImpl.fetchProducts(userId: String): ApiResult<List<TargetProduct>> {
    val ids = withContext(dispatcher) {
        // distinct keeps a repeated id from yielding two products; e.g. 250 unique ids sync as
        // batches of 100, 100 and 50.
        inventoryIds.getIds(userId).distinct()
    }
    val watchfaces = mutableMapOf<String, Watchface>()
    // Sync in batches and keep only the watchfaces that were requested in each batch.
    ids.chunked(100).forEach {
        coroutineContext.ensureActive()
        when (val rd = watchfaceRepository.syncWatchfaces(it, true)) {
            is ApiResult.Success -> {
                rd.data.forEach { dt ->
                    if (it.contains(dt.id)) {
                        watchfaces[dt.id] = dt
                    }
                }
            }

            is ApiResult.Failure -> return ApiResult.Failure(rd.error)
        }
    }
    coroutineContext.ensureActive()
    return ApiResult.Success(ids.mapNotNull { watchfaces[it] }.map {
        TargetProduct(
            watchface = it,
            productState = if (it.googlePlayId == null) {
                ProductState.NotInPlayStore
            } else {
                ProductState.InPlayStore
            },
            accepted = true
        )
    })
}
