package unnamed

class ConnectionPoolCleaner2(val pool: ConnectionPool, name: String) : NamedTimer(name, true) {

    /**
     * Returns the delay before the next run, in the unit of System.nanoTime and
     * pool.keepAliveDurationNs. 0 asks for another pass right away after an eviction, and -1 means
     * the pool holds no connections.
     */
    override fun getDuration(): Long {
        val now = System.nanoTime()

        var inUseCount = 0
        var idleCount = 0

        // Starts at Long.MIN_VALUE so the first idle connection always becomes the candidate.
        var longestIdleKeepAlive = Long.MIN_VALUE
        var longestIdleKeepAliveConnection: mL2? = null

        for (connection in pool.connections) {
            synchronized(connection) {
                // A positive pool.pruneAndGetAllocationCount result counts the connection as in use.
                // Every other connection is idle and may be evicted.
                if (pool.pruneAndGetAllocationCount(connection, now) > 0) {
                    inUseCount++
                } else {
                    idleCount++

                    val idleDurationNs = now - connection.q
                    if (idleDurationNs > longestIdleKeepAlive) {
                        longestIdleKeepAlive = idleDurationNs
                        longestIdleKeepAliveConnection = connection
                    }
                }
            }
        }

        when {
            longestIdleKeepAlive >= pool.keepAliveDurationNs
                    || idleCount > 5 -> {
                // Found a connection to evict: remove it from the list here, then close its socket below,
                // outside of the lock.
                val longestIdleKeepAliveConnection = longestIdleKeepAliveConnection!!
                val alreadyClosed: Boolean = synchronized(longestIdleKeepAliveConnection) {
                    if (longestIdleKeepAliveConnection.p.isNotEmpty()) return@synchronized true // No longer idle.
                    // The scan measured now - q, so this sum equals now only while q is unchanged
                    // since the scan.
                    if (longestIdleKeepAliveConnection.q + longestIdleKeepAlive != now) {
                        return@synchronized true // No longer the same connection.
                    }

                    longestIdleKeepAliveConnection.j = true
                    pool.connections.remove(longestIdleKeepAliveConnection)
                    return@synchronized false
                }

                if (alreadyClosed) return 0L

                // The socket is closed after the connection's lock is released, once it has left
                // pool.connections.
                SocketUtils.closeSocket(longestIdleKeepAliveConnection.d!!)

                if (pool.connections.isEmpty()) {
                    pool.taskQueue.a()
                }

                return 0L
            }
            // For example, with pool.keepAliveDurationNs at 300 and the oldest idle time at 120, the
            // next run comes 180 later.
            idleCount > 0 -> {
                // Time until the longest idle connection reaches the keep-alive limit.
                return pool.keepAliveDurationNs - longestIdleKeepAlive
            }
            inUseCount > 0 -> {
                // All connections are in use.
                return pool.keepAliveDurationNs
            }
            else -> {
                // No connections, idle or in use.
                return -1
            }
        }
    }
}
