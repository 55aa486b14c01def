/*
 * Groups four optional values, each null unless the caller supplies it.
 */
package unnamed

data class OptionalHeaders(
    val cacheKey: String? = null,
    val rywToken: String? = null,
    val retryCount: Int? = null,
    val sessionDuration: Long? = null,
)
