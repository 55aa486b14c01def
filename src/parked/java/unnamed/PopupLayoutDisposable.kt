/*
 * Disposing clears the popup layout's view tree owners and then removes the layout from its window
 * at once.
 */
package unnamed

import androidx.compose.ui.window.PopupLayout

class PopupLayoutDisposable(val popupLayout: PopupLayout) : Disposable {
    override fun dispose() {
        popupLayout.e()
        ViewTreeOwners.set(popupLayout, null)
        // Remove the window
        popupLayout.o.removeViewImmediate(popupLayout)
    }
}
