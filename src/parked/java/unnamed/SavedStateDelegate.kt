/*
 * Forwards contains, register, entries and find to a SaveableRegistry and keeps one
 * StateRegistryController whose state lives in that registry. At construction it restores the
 * controller from any Bundle stored under the SavedStateRegistry key, then registers a
 * BundleProvider under that key. The lifecycle dispatcher and the controller are both created
 * lazily and cached.
 */
package unnamed

import android.os.Bundle

class SavedStateDelegate(val delegate: SaveableRegistry) : Registry,
        WindowStateProvider {

    /**
     * Declared above init so this null initializer runs first; placed after init, it would discard
     * a controller restored there.
     */
    var savedStateController: StateRegistryController? = null
    override val lifecycle: LifecycleCoroutineDispatcher
        get() = lifecycleRegistry ?: LifecycleCoroutineDispatcher(this, false).also {
            lifecycleRegistry = it
        }
    var lifecycleRegistry: LifecycleCoroutineDispatcher? = null


    override fun contains(key: Any): Boolean {
        return delegate.contains(key)
    }

    override fun register(
        key: String,
        provider: () -> Any
    ): Registry.Registration {
        return delegate.register(key, provider)
    }


    override val savedStateRegistry: StateRegistry
        get() = restoreRegistry(null).registry

    override fun entries(): Map<String, List<Any>> {
        return delegate.entries()
    }

    override fun find(key: String): Any? {
        return delegate.find(key)
    }

    init {
        val existing = delegate.find("androidx.savedstate.SavedStateRegistry") as? Bundle
        existing?.let { restoreRegistry(it) }
        delegate.register(
            "androidx.savedstate.SavedStateRegistry",
            BundleProvider(this)
        )
    }

    /**
     * Only the first call restores, using its argument; later calls return the cached controller
     * and ignore savedState, so the null passed by savedStateRegistry never replaces a restored
     * Bundle.
     */
    fun restoreRegistry(savedState: Bundle?): StateRegistryController {
        var controller = savedStateController
        if (controller == null) {
            val owner = RegistryOwnerState(this, DelegateCallback(this, 1))
            controller = StateRegistryController(owner)
            savedStateController = controller
            controller.restore(savedState)
        }
        return controller
    }
}
