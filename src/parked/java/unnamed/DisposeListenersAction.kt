/*
 * Callable cleanup for a compose view that undoes two registrations. It removes the attach-state
 * listener and drops the insets listener from the view's listener holder.
 */
package unnamed

import android.view.View
import androidx.compose.ui.platform.AbstractComposeView

class DisposeListenersAction(
    private val view: AbstractComposeView,
    private val attachListener: View.OnAttachStateChangeListener,
    private val insetsListener: InsetsListener
) : () -> Unit {
    override fun invoke() {
        view.removeOnAttachStateChangeListener(attachListener)
        getListenerHolder(view).listeners.remove(insetsListener)
    }
}
