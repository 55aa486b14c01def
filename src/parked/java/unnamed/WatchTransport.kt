/*
 * Abstracts a watch link that runs suspend blocks on a Connection; auto-connect and retry default
 * on.
 */
package unnamed

interface WatchTransport {

    fun isConnected(): Boolean

    fun isAutoConnect(): Boolean = true

    fun isRetryEnabled(): Boolean = true

    suspend fun <T> execute(dispatcherType: DispatcherType, block: suspend (Connection) -> T): T?

    fun convert(value: Float): Float
}
