/*
 * Emits a press Start wrapping the interaction through the node's callback, and does nothing when
 * no callback is set.
 */
package unnamed

class FocusChangeContinuation(
    private val node: AbstractClickableNode,
    private val interaction: PressInteractions.Interaction
) {

    suspend fun emitFocusStart() {

        node.interactionCallback?.let {
            it.emit(PressInteractions.Start(interaction))
        }
    }

}
