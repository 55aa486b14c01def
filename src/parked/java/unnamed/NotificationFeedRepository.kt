/*
 * Serves the logged-in user's notifications from a cache or from the feed API, and counts unseen
 * cached notifications. fetchNotifications returns NotLoggedIn for any other user state. It reuses
 * the cache only while isStale(3600000L) is false and the entry matches, and it overwrites the
 * cache after each successful fetch.
 */
package unnamed

import io.ktor.serialization.JsonConvertException
import kotlin.coroutines.cancellation.CancellationException

internal class NotificationFeedRepository(
  val notificationFeedApi: NotificationFeedApi,
  val userStateDbDataSource: UserAuthRepository,
  val userAppStateRepository: UserAppStateRepository,
  val notificationCacheDataSource: NotificationCacheDataSource,
) : NotificationFeedSource {

  override suspend fun fetchNotifications(
    forceFetch: Boolean,
    ignoreCache: Boolean,
    options: ChartQuery
  ): FetchResult<List<Notification2>> {
    return when (val state = userStateDbDataSource.getState()) {
      is UserState.LoggedIn -> {
        val user = state.user
        val isStale = notificationCacheDataSource.isStale(3600000L)

        if (notificationCacheDataSource.hasData()) {
          val cachedNotifications = notificationCacheDataSource.getData().value
          // options is compared with ===, so an equal but separate ChartQuery instance misses the
          // cache. forceFetch bypasses the cache, while ignoreCache is only passed on to the API.
          if (cachedNotifications.first.user == user
            && cachedNotifications.first.options === options
            && !isStale
            && !forceFetch) {
            return FetchResult.SuccessResult(
              value = notificationCacheDataSource.getData().value.second
            )
          }
        }
        // A JsonConvertException becomes ParseError; cancellation propagates; every other exception becomes RequestError.
        try {
          val response = notificationFeedApi.fetch(
            sessionToken = user,
            ignoreCache = ignoreCache,
            options = options
          )
          val notifications = response.map { NotificationParser.parse(item = it) }
          val cacheKey = NotificationCacheKey(user, options)
          // Replaces the previous entry, keyed by the user and options of this request.
          notificationCacheDataSource.set(Pair(cacheKey, notifications))
          FetchResult.SuccessResult(
            value = notifications
          )
        } catch (e: Exception) {
          when (e) {
            is CancellationException -> throw e
            is JsonConvertException -> FetchResult.ErrorResult(
              error = NotificationFeedSource.ParseError
            )
            else -> FetchResult.ErrorResult(
              error = NotificationFeedSource.RequestError
            )
          }
        }
      }
      else -> FetchResult.ErrorResult(
        error = NotificationFeedSource.NotLoggedIn
      )
    }
  }

  /**
   * Reads only the cache, whichever user or options filled it, and returns NoCachedData while it
   * is empty.
   */
  override fun countUnseen(): FetchResult<Int> {
    if (!notificationCacheDataSource.hasData()) {
      return FetchResult.ErrorResult(
        error = NotificationFeedSource.NoCachedData
      )
    }

    val lastSeenTime = AppStateLookup.findValue(
      userAppStateRepository.getAppState(),
      "notificationLastSeenTime"
    )

    return if (lastSeenTime != null) {
      // Only notifications created strictly after lastSeenTime count: with lastSeenTime 1000 and
      // createdAt millis of 900, 1000 and 1500, the count is 1.
      val unseenCount = notificationCacheDataSource.getData()
      .value
      .second
      .map { Instant2.parse(it.createdAt).epochMillis }
      .filter { it > lastSeenTime.toLong() }
      .size

      val ti = FetchResult.SuccessResult(
        value = unseenCount
      )
      ti
    } else {
      // With no stored last-seen time, every cached notification counts as unseen.
      FetchResult.SuccessResult(
        value = notificationCacheDataSource.getData().value.second.size
      )
    }
  }
}
