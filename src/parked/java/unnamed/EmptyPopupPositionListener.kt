/*
 * Listener that receives popup layout changes and ignores them; it is open so subclasses can
 * override it.
 */
package unnamed

import androidx.compose.ui.window.PopupLayout

open class EmptyPopupPositionListener : PopupPositionListener {
    public override fun onPopupLayoutChanged(popupLayout: PopupLayout, i: Int, i2: Int) {
    }
}
