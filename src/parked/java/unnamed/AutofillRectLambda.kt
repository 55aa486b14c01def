package unnamed

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Stores the new bounds and requests autofill for the node within them.
 */
class AutofillRectLambda(
    val host: AutofillHelper,
    val session: LayoutNode
) : Lambda<Unit>(4), Function4<Int, Int, Int, Int, Unit> {

    override operator fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
        // The rect is stored on host first; requestAutofill then reports these bounds through that
        // same object.
        host.visibleRect.set(left, top, right, bottom)
        host.autofillManager.platformManager.requestAutofill(
            host.composeView,
            session.virtualId,
            host.visibleRect
        )
    }
}
