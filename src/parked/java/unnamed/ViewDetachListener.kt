/*
 * On detach from its window, the listener unregisters itself first so it fires only once. It then
 * calls cancel(null) on the navigator.
 */
package unnamed

import android.view.View

internal class ViewDetachListener(private val detachTarget: AiCreationNavigator): View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // Do nothing.
    }

    override fun onViewDetachedFromWindow(view: View) {
        view.removeOnAttachStateChangeListener(this)
        detachTarget.cancel(null)
    }
}
