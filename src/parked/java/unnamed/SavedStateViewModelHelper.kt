package unnamed

/**
 * Helper functions that attach a ViewModel's saved state controller to a saved state registry.
 */
object SavedStateViewModelHelper {
    /**
     * On recreation, attaches each stored ViewModel's saved state controller to the owner's
     * registry.
     */
    class RecreationObserver : Ux2.a {
        override fun a(
            owner: ViewStateOwner
        ) {
            // Throws IllegalStateException, with the owner in the message, when the owner is not a
            // Qo3.
            check(owner is Qo3) {
                ("Internal error: OnRecreation should be registered only on " +
                        "components that implement ViewModelStoreOwner. Received owner: " +
                        owner)
            }
            val viewModelStore: ViewModelStorage = owner.m()
            val savedStateRegistry: Ux2 = owner.viewState
            val viewModels = viewModelStore.viewModels
            // Iterates a copy of the keys; a key whose entry is gone by the time it is read is
            // skipped.
            for (key: String in HashSet(viewModels.keys)) {
                val viewModel: ViewModelResult = viewModels[key] ?: continue
                attachSavedStateRegistry(viewModel, savedStateRegistry, owner.lifecycle)
            }
            if (HashSet(viewModels.keys).isNotEmpty()) {
                // Only when the store holds ViewModels
                savedStateRegistry.d()
            }
        }
    }

    /**
     * Attaches a saved state registry to a ViewModel
     *
     * @param viewModel         the ViewModel to attach the registry to
     * @param savedStateRegistry the registry which will be attached
     * @param lifecycle         the lifecycle
     */
    @JvmStatic
    fun attachSavedStateRegistry(
        viewModel: ViewModelResult,
        savedStateRegistry: Ux2,
        lifecycle: EditorObserver
    ) {
        // ViewModels without this tag have no controller and are left alone.
        val controller: SavedStateController =
            viewModel.getTag(
                "androidx.lifecycle.savedstate.vm.tag"
            ) as SavedStateController? ?: return

        // Return if the controller was already attached.
        if (controller.attached) {
            return
        }
        // Attached before the lifecycle check, so a repeat call returns at the attached check
        // above.
        controller.attach(lifecycle, savedStateRegistry)

        // INITIALIZED or at least STARTED: handle the registry right away; otherwise wait for the lifecycle.
        val currentState: EditorObserver.LifecycleState = lifecycle.currentState()
        if (currentState === EditorObserver.LifecycleState.INITIALIZED ||
            currentState.isAtLeast(EditorObserver.LifecycleState.STARTED)
        ) {
            savedStateRegistry.d()
        } else {
            lifecycle.addObserver(RecreationLifecycleObserver(lifecycle, savedStateRegistry))
        }
    }
}
