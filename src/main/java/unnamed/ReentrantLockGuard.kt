/*
 * Wraps a public ReentrantLock whose lock and unlock simply delegate to it.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock

class ReentrantLockGuard {
    val lock = ReentrantLock()
    fun lock() {
        lock.lock()
    }
    fun unlock() {
        lock.unlock()
    }
}
