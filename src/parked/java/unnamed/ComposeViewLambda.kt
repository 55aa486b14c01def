package unnamed

import androidx.compose.ui.platform.AndroidComposeView
import kotlin.jvm.internal.Lambda

/** Composable lambda that calls [d40.a] with the captured values unless the group can be skipped. */
internal class ComposeViewLambda(
    val view: AndroidComposeView,
    val content: go,
    val onEvent: O10
) : Lambda<Unit>(2), Function2<o30, Int, Unit> {
    override fun invoke(p1: o30, p2: Int) {
        // The group is skipped through p1.F() when p1.p returns false for the low bits of p2.
        if (p1.p(p2 and 1, p2 and 3 != 2)) {
            d40.a(view, content, onEvent, p1, 0)
        } else p1.F()
    }
}
