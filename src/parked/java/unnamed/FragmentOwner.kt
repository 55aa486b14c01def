/*
 * Gives a fragment-backed owner lifecycle, view-model store and saved-state access. The lifecycle
 * registry and the saved-state controller are created lazily on first use. Every getter calls
 * ensureRegistry first, which builds both once, attaches the controller and then runs the supplied
 * initializer. defaultViewModelCreationExtras packs the application, the fragment, this owner and
 * the fragment arguments for view-model factories.
 */
package unnamed

import android.app.Application
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentOwner(
    @JvmField val fragment: Fragment,
    @JvmField val viewModelStore: ViewModelStoreProvider,
    @JvmField val initializer: Runnable
) : LifecycleStateOwner, WindowStateProvider, SavedStateOwner {

    @JvmField
    var lifecycleRegistry: LifecycleCoroutineDispatcher? = null
    @JvmField
    var savedStateController: SavedStateController? = null

    override val defaultViewModelCreationExtras: CreationExtras
        get() {
            var app: Application? = null
            // requireContext throws when the fragment is not attached, so the extras can only be
            // read while it is attached.
            var context = fragment.requireContext().applicationContext
            // Unwraps ContextWrapper layers until an Application is found; if none is found, the
            // application key is left out.
            while (context is ContextWrapper) {
                if (context is Application) {
                    app = context
                    break
                }
                context = context.baseContext
            }
            val factory = CreationExtras2()
            if (app != null) {
                factory.set(ViewModelProvider.Companion.APPLICATION_KEY, app)
            }
            factory.set(CreationKeys.FRAGMENT_KEY, fragment)
            factory.set(CreationKeys.OWNER_KEY, this)
            val bundle = fragment.arguments
            if (bundle != null) {
                factory.set(CreationKeys.DEFAULT_ARGS_KEY, bundle)
            }
            return factory
        }

    /**
     * Needs ensureRegistry to have run already; before that, the !! throws.
     */
    fun handleLifecycleEvent(event: Lifecycle.Event) {
        val registry = lifecycleRegistry
        registry!!.handleLifecycleEvent(event)
    }

    fun ensureRegistry() {
        // The null check makes setup run once. The registry is assigned first, so re-entrant
        // getter calls during attach or from the initializer skip setup instead of repeating it.
        if (lifecycleRegistry == null) {
            lifecycleRegistry = LifecycleCoroutineDispatcher(this)
            val controller = SavedStateRegistryController(this, DefaultProvider(this, 1))
            savedStateController = SavedStateController(controller)
            // Attach runs after both fields are set and before the initializer, so the initializer
            // sees an attached registry.
            controller.performAttach()
            initializer.run()
        }
    }

    override fun getState(): LifecycleCoroutineDispatcher {
        ensureRegistry()
        return lifecycleRegistry!!
    }

    override fun getViewModelStore(): ViewModelStoreProvider {
        ensureRegistry()
        return viewModelStore
    }

    override fun getNavigator(): SavedStateRegistry {
        ensureRegistry()
        val controller = savedStateController
        return controller!!.registry
    }
}
