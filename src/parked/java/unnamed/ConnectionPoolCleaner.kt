/*
 * Closes every idle connection in the wrapped pool and runs the cleanup task once the pool is
 * empty.
 */
package unnamed

import java.net.Socket

class ConnectionPoolCleaner {
    @JvmField
    val delegate: ConnectionPoolImpl = ConnectionPoolImpl(ConnectionPoolDefaults.taskRunner)

    fun evictAll() {
        val pool = delegate
        val iterator = pool.connections.iterator()
        while (iterator.hasNext()) {
            val connection = iterator.next()
            // only idle connections are removed and closed
            val socket: Socket? = synchronized(connection) {
                if (connection.calls.isEmpty()) {
                    iterator.remove()
                    connection.noNewExchanges = true
                    connection.socket!!
                } else {
                    null
                }
            }
            if (socket == null) {
                continue
            }
            SocketUtils.closeQuietly(socket)
        }
        // Connections with active calls stay in the pool, so cleanup runs only if none of them
        // remained.
        if (pool.connections.isEmpty()) {
            pool.cleanupTask.run()
        }
    }
}
