/*
 * Key of three nullable fields; two keys are equal only when all three match.
 */
package unnamed

data class WristSelfieCacheKey(
    val platform: DevicePlatform?,
    val desiredStatus: WristSelfieStatus?,
    val userSessionToken: String?,
)
