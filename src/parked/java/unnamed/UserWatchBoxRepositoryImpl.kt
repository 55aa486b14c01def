/*
 * Keeps the user's watchbox ids in a cache data source and posts ids to the collection API. Reads
 * call hasData first and give null or false when the cache has no data. addToWatchBox and
 * removeFromWatchBox each read, change and write back the cached list inside cacheMutex on a
 * GlobalScope coroutine, so concurrent calls do not lose each other's updates. clearWatchBox and
 * setAll overwrite the list without taking the mutex. saveAll is the only suspending call, and it
 * reports its outcome as a LoadResult.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

class UserWatchBoxRepositoryImpl(
    val watchBoxIdCacheDataSource: WatchBoxIdCacheDataSource,
    val collectionApi: CollectionApi,
    val userAuthenticationRepository: AuthRepository,
    val dispatcher: CoroutineDispatcher,
) : SelectedItemsStore {
    private val cacheMutex = Mutex()

    override val items: List<String>?
        get() = if (watchBoxIdCacheDataSource.hasData()) watchBoxIdCacheDataSource.getData()
            .data else null

    override fun contains(watchfaceId: String) =
        if (watchBoxIdCacheDataSource.hasData()) watchBoxIdCacheDataSource.getData().data.contains(
            watchfaceId
        ) else false

    override fun removeFromWatchBox(watchfaceId: String) {
        // UNDISPATCHED runs the coroutine on the caller's thread until its first suspension, such
        // as waiting for cacheMutex, so an uncontended update can finish before this call returns.
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            cacheMutex.withLock {
                val watchBoxCache = if (watchBoxIdCacheDataSource.hasData()) {
                    watchBoxIdCacheDataSource.getData().data
                } else {
                    null
                }

                // An absent id or an empty cache leaves the data as it is; remove drops only the
                // first occurrence, so an id that was added twice stays in the list once.
                if (watchBoxCache != null && watchBoxCache.contains(watchfaceId)) {
                    val updatedWatchBoxCache = watchBoxCache.toMutableList().apply { remove(watchfaceId) }
                    watchBoxIdCacheDataSource.set(updatedWatchBoxCache)
                }
            }
        }
    }

    override fun addToWatchBox(watchfaceId: String) {
        @Suppress("kotlin:S6311")
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            cacheMutex.withLock {
                val watchBoxCache = if (watchBoxIdCacheDataSource.hasData()) {
                    watchBoxIdCacheDataSource.getData().data
                } else {
                    // With no cached data the list starts empty, and there is no duplicate check:
                    // adding the same id twice stores it twice.
                    listOf()
                }.toMutableList()

                watchBoxCache.add(watchfaceId)

                watchBoxIdCacheDataSource.set(watchBoxCache)
            }
        }
    }

    override fun clearWatchBox() {
        @Suppress("kotlin:S6311")
        GlobalScope.launch {
            // Not guarded by cacheMutex, so it is not ordered against add or remove coroutines
            // already running; the default start dispatches it rather than running it at once.
            watchBoxIdCacheDataSource.set(listOf())
        }
    }

    override fun setAll(watchfaceIds: ArrayList<String>) {
        GlobalScope.launch {
            watchBoxIdCacheDataSource.set(watchfaceIds)
        }
    }

    /**
     * A caller who is not logged in gets NOT_LOGGED_IN. Cancellation is rethrown; any other exception
     * becomes an AddToFavoritesFailedException with it as the cause. Ids posted before a failing post stay posted.
     */
    override suspend fun saveAll(watchfaceIds: ArrayList<String>): LoadResult<*> {
        return try {
            withContext(dispatcher) {
                val inputIds = watchfaceIds
                // The current watchbox is fetched before authentication, and its body is sent with
                // each id to postWatchbox.
                val watchbox = collectionApi.getWatchbox().execute()
                val firstResult = watchbox.awaitBody()

                val loginResult = userAuthenticationRepository.ensureAuthentication()

                if (loginResult is LoginResult.Success) {

                    for (watchfaceId in inputIds) {
                        // One request per id, in list order; an empty list posts nothing and still
                        // returns the re-fetched watchbox.
                        collectionApi.postWatchbox(firstResult, watchfaceId).execute()
                    }
                } else {
                    // return@withContext leaves only the withContext block, so this value becomes
                    // saveAll's result without going through either catch.
                    return@withContext LoadResult.ErrorResult(LoginRequiredException.NOT_LOGGED_IN)
                }

                val updatedWatchboxResult = collectionApi.getWatchbox().awaitBody()

                LoadResult.Success(updatedWatchboxResult)
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            LoadResult.ErrorResult(AddToFavoritesFailedException("Add to favorites failed for unknown reasons", ex))
        }
    }

    class LoginRequiredException(message: String, cause: Throwable?) : AppError.AppErrorWithMessage(
        message,
        cause,
    ) {
        companion object {
            /**
             * One shared instance, returned by saveAll in every not-logged-in case.
             */
            val NOT_LOGGED_IN = LoginRequiredException(
                "Must be logged in to call add to watchbox",
                null,
            )
        }
    }

    class AddToFavoritesFailedException(message: String, cause: Throwable?) : AppError.AppErrorWithMessage(
        message,
        cause,
    ) {
        companion object {
            val UNKNOWN_ERROR = AddToFavoritesFailedException(
                "Add to favorites failed for unknown reasons",
                null,
            )
        }
    }
}
