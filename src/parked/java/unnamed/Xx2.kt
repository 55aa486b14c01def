package unnamed

import android.os.Bundle

class Xx2(private val owner: ViewStateOwner, private val onAttach: AttachCallback) {
    var attached = false
    var savedState: Bundle? = null
    var restored = false
    val lock = StateLock()
    val providers = LinkedHashMap<Any?, Any?>()
    var savingEnabled = true

    /**
     * Runs the attach callback and registers the restore observer. Allowed only once,
     * while the owner is still in its initialization stage.
     */
    fun attach() {
        if (owner.d().d != zt1.b.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        if (attached) {
            throw IllegalStateException("SavedStateRegistry was already attached.")
        }
        onAttach.invoke()
        owner.d().a(RestoreObserver(this))
        // Set only after the callback and observer registration succeed. If either throws, attach
        // can be called again.
        attached = true
    }
}
