package unnamed

/**
 * Type 0 casts o to aQ2 and fails otherwise. Other types ignore o.
 */
class LockOrItemFunction(@JvmField val type: Int) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        when (type) {
            0 -> {
                // Waits until the lock is free; nothing is done while holding it
                synchronized(o as aQ2) {}
                return null
            }
            else -> {
                val span = CF1.b(3)
                return u51(span)
            }
        }
    }
}
