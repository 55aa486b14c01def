/*
 * Pool whose acquire and release run under one private lock, so calls on the same instance from
 * several threads happen one at a time.
 */
package unnamed

class SynchronizedPool<T : Any>(maxPoolSize: Int) : BasePool<T>(maxPoolSize) {

    private val lock = Any()

    override fun acquire(): T? {
        return synchronized(this.lock) {
            super.acquire()
        }
    }

    override fun release(instance: T): Boolean {
        return synchronized(this.lock) {
            super.release(instance)
        }
    }

}
