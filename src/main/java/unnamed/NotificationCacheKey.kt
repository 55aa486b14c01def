/*
 * Pairs a session token with a platform as a value-equal key.
 */
package unnamed

data class NotificationCacheKey(
  val userSessionToken: String,
  val platform: DevicePlatform,
)
