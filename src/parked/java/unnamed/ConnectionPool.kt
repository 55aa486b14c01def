/*
 * Pools connections in a concurrent queue, lending a matching one to a call and pruning calls
 * whose references were cleared. Each connection is checked under its own lock.
 */
package unnamed

import java.lang.ref.Reference
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

class ConnectionPool(taskRunner: ConnectionPoolDefaults) {
    val keepAliveDurationNs = TimeUnit.MINUTES.toNanos(5)
    val taskQueue = taskRunner.newQueue()
    val cleanupTask = ConnectionPoolCleaner2(this, "${SocketUtils.clientName} ConnectionPool")
    val connections = ConcurrentLinkedQueue<mL2>()

    /**
     * Returns true after handing the first accepted connection to call.c. When requireActive is
     * true, connections whose g is null are skipped.
     */
    fun acquireConnection(address: y5, call: lL2, list: ArrayList<RealRoute>?,
        requireActive: Boolean): Boolean {
        for (connection in connections) {
            synchronized(connection) {
                if (requireActive && connection.g == null) {
                    // Not usable when an active connection is required.
                } else if (connection.h(address, list)){
                    call.c(connection)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Counts the live references left on the connection. For example, three references with one
     * cleared removes that one, logs a leak and returns 2.
     */
    fun pruneAndGetAllocationCount(connection: mL2, now: Long): Int {
        val bArr = SocketUtils.emptyByteArray
        val references = connection.p
        var i: Int = 0
        while (i < references.size) {
            val reference = references[i] as Reference<*>
            if (reference.get() != null) {
                // Advance only on a live reference, because removeAt shifts the next one into slot
                // i.
                i++
            } else {
                val callReference = reference as lL2.b
                val str =
                    "A connection to " + connection.b.a.h + " was leaked. Did you forget to close a response body?"
                vy2.a_4.j(callReference.a, str)
                references.removeAt(i)
                connection.j = true
                if (references.isEmpty()) {
                    connection.q = (now - keepAliveDurationNs)
                    return 0
                }
            }
        }
        return references.size
    }
}
