/*
 * Suspending action that emits an Unfocus event, paired with the given Focus interaction, if the
 * node has an interaction source.
 */
package unnamed

internal class FocusChangeCoroutine(
    private val node: AbstractClickableNode,
    private val interaction: FocusEvent.Focus,
) {
    suspend operator fun invoke() {
        val interactionSource = node.interactionSource
        // With no interaction source, nothing is emitted.
        if (interactionSource != null) {
            val unfocus = FocusEvent.Unfocus(interaction)
            interactionSource.emit(unfocus)
        }
    }
}
