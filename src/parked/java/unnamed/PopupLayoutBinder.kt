package unnamed

import androidx.compose.ui.window.PopupLayout

class PopupLayoutBinder(
    private val popupLayout: PopupLayout
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    // Hands the coordinates obtained from the argument to the popup layout
    override operator fun invoke(p1: Any?): Unit = popupLayout.m((p1 as LD1).X()!!)
}
