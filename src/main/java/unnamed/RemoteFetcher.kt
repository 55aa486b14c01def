/*
 * Declares a suspending fetch by url and count that may return null.
 */
package unnamed

interface RemoteFetcher {
    suspend fun fetch(
        url: String,
        count: Int,
    ): Any?
}
