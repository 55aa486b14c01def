package unnamed

import kotlinx.coroutines.sync.Mutex

class MutexLock {

    val mutex = Mutex()

    /**
     * Acquires lock for mutex and locks it.
     */

    suspend fun lock() {
        mutex.lock()
    }

    /**
     * Not suspending; Mutex.unlock throws if the mutex is not locked.
     */
    fun unlock() {
        mutex.unlock()
    }
}
