/*
 * Suspends on getWatchfaceById with null and false arguments, discarding the result.
 */
package unnamed

private class GetWatchfaceByIdContinuation(
    private val api: WatchfaceApiImpl,
) {
    suspend fun run() {
        api.getWatchfaceById(null, false, null)
    }
}
