/*
 * Delegates lock and unlock to a ReentrantLock; subclasses may override lock but not unlock.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(@JvmField val lock: ReentrantLock = ReentrantLock()) : LockInterface {
    override fun lock() {
        lock.lock()
    }

    final override fun unlock() {
        lock.unlock()
    }
}
