package unnamed

import java.lang.ref.WeakReference

/**
 * Process-wide list of state owners held through weak references.
 */
object WeakOwnerRegistry {
    @JvmField
    val owners: ArrayList<WeakReference<StateOwnerBase>> = ArrayList()

    init {
        ArrayList<Any?>()
    }
}
