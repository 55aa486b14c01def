/*
 * Ties disposal of a compose view to a lifecycle: it rejects a lifecycle already at or below
 * DESTROYED, registers an EventAction observer for the view, and returns a handle that pairs the
 * lifecycle with that observer.
 */
package unnamed

import androidx.compose.ui.platform.AbstractComposeView

object ComposeViewLifecycleUtils {
    @JvmStatic
    fun disposeCompositionOnLifecycle(composeView: AbstractComposeView, lifecycle: LifecycleSource): RouteItemAction {
        if (lifecycle.getCurrentState() <= LifecycleSource.State.DESTROYED) {
            throw IllegalStateException(
                "Cannot configure $composeView to disposeComposition at Lifecycle ON_DESTROY: ${lifecycle}is already destroyed"
            )
        }
        val wrapped = EventAction(composeView)
        lifecycle.addObserver(wrapped)
        return RouteItemAction(lifecycle, wrapped)
    }
}
