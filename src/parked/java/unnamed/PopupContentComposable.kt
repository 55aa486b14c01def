/*
 * Composable lambda for popup content. When the composer says to run, it provides the in-popup
 * local as true around a remembered PopupContentBody built from the layout and the parent context.
 */
package unnamed

import androidx.compose.ui.window.PopupLayout

class PopupContentComposable(
    @JvmField val layout: PopupLayout,
    @JvmField val parentContext: ParentContextState
) : ArityLambda(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerScope
        val changed = (p2 as Number).toInt()
        // Otherwise the rest of the group is skipped.
        if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
            LocalsProvider.provide(
                PopupLocals.inPopup.withValue(true),
                ComposableLambdas.remember(1022273628, PopupContentBody(layout, parentContext), composer),
                composer,
                56
            )
        } else {
            composer.skipRemaining()
        }
        return Unit
    }
}
