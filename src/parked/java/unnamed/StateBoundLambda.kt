/*
 * Two-argument function that renders ActionPanel with the stored action, state and content,
 * passing the composer and flags from ChangedFlags.update.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class StateBoundLambda(
    val action: () -> Unit,
    val state: PanelState,
    val content: ComposableLambda,
    changedFlags: Int
) : Lambda<Unit>(2),
    Function2<ComposerHandle?, Int, Unit> {
    override fun invoke(aComposer: ComposerHandle?, i: Int) {
        val j: Int = ChangedFlags.update(385)
        ActionPanel.render(action, state, content, aComposer, j)
    }

}
