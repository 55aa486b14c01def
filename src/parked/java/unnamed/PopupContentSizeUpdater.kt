/*
 * Callback that copies a received size into a new IntSizeEquality, stores it as the popup layout's
 * content size, then calls n() on the layout.
 */
package unnamed

import androidx.compose.ui.window.PopupLayout

internal class PopupContentSizeUpdater(
    val popupLayout: PopupLayout,
) : (IntSizeEquality) -> Unit {
    override fun invoke(size: IntSizeEquality) {
        val adjustedContentSize = IntSizeEquality(size.packedValue)

        popupLayout.popupContentSize = adjustedContentSize
        popupLayout.n()
    }
}
