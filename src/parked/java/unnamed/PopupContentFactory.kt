/*
 * On invoke, popupLayout is added through o.addView with the params read from t, and only then are
 * onDismiss, parentComposition, testTag and composable handed to k; the result is a
 * PopupLayoutDisposable over the same layout.
 */
package unnamed

import android.view.WindowManager
import androidx.compose.ui.window.PopupLayout

class PopupContentFactory(
    val popupLayout: PopupLayout,
    val onDismiss: () -> Unit,
    val parentComposition: PopupOptions,
    val testTag: String,
    val composable: PopupLayoutDirection,
) : (EventEnvelope) -> PopupLayoutDisposable {
    override fun invoke(p1: EventEnvelope): PopupLayoutDisposable {
        val layoutParams: WindowManager.LayoutParams = popupLayout.t
        popupLayout.o.addView(popupLayout, layoutParams)
        popupLayout.k(onDismiss, parentComposition, testTag, composable)
        return PopupLayoutDisposable(popupLayout)
    }
}
