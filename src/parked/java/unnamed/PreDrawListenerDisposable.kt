/*
 * Disposing removes the given pre-draw listener from the view's current ViewTreeObserver.
 */
package unnamed

import android.view.View

class PreDrawListenerDisposable(
    val view: View,
    val listener: PreDrawVisibilityListener
) : Disposable {
    override fun dispose() {
        view.viewTreeObserver.removeOnPreDrawListener(listener)
    }
}
