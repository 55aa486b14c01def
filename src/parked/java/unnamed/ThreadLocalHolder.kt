/*
 * Holds a per-thread ResultCallback2 slot that starts out null.
 */
package unnamed

object ThreadLocalHolder {
    val currentThread = ThreadLocal<ResultCallback2<Thread>?>()
}
