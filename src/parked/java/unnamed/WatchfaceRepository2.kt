/*
 * Declares the watchface operations: paged list loading, details, state, favorite, delete, update,
 * rating and sync. Most are suspend functions returning Any?, while observeWatchface and
 * getWatchfaceState are synchronous. The nested classes are failure types, each wrapping a cause
 * or message as a BillingError.WrappedException.
 */
package unnamed

interface WatchfaceRepository2 {
    suspend fun loadWatchfaceList(
        source: String,
        platform: DevicePlatform,
        startPosition: String?,
        ascending: Boolean,
        isPaid: Boolean?,
        pageLimit: Int,
        pageOffset: Int,
        forceRefresh: Boolean
    ): Any?

    suspend fun deleteWatchface(
        id: String
    ): Any?

    suspend fun submitRating(): Any?

    fun observeWatchface(request: WatchfaceRequest): WatchfaceStream

    suspend fun updateWatchface(
        id: String
    ): Any?

    suspend fun fetchWatchfaceDetails(
        id: String,
        platform: DevicePlatform
    ): Any?

    fun getWatchfaceState(id: String): WatchfaceState

    suspend fun setFavorite(
        id: String,
        isFavorite: Boolean
    ): Unit

    suspend fun getWatchfaceDetail(
        id: String
    ): Any?

    suspend fun syncWatchfaces(
        force: List<*>,
        isRetry: Boolean
    )

    class FavoriteFailure(throwable: Throwable) :
        BillingError.WrappedException(throwable)

    class LoadFailure(e: Throwable?) : BillingError.WrappedException(e)
    class NetworkFailure(error: Throwable?) :
        BillingError.WrappedException(error)

    class UserNotLoggedIn(message: String, cause: Throwable?) : BillingError.WrappedException(
        message, cause
    ) {
        companion object {
            /**
             * One shared instance with no cause, so callers can compare against it by identity.
             */
            @JvmField
            val NOT_LOGGED_IN_ERROR = UserNotLoggedIn("User not logged in", null)
        }
    }
}
