package unnamed

/**
 * Передаёт в [forEachDelta] обработчик, который прокручивает [node] в области [DragScrollScope].
 */
class ScrollableDragContinuation(
    @JvmField val forEachDelta: suspend (DragDeltaHandler) -> Unit,
    @JvmField val node: ScrollableNode,
) : suspend (DragScrollScope) -> Unit {

    /**
     * A new handler bound to this scope and node is created on every invocation.
     */
    override suspend fun invoke(scope: DragScrollScope) {
        forEachDelta(DragDeltaHandler(scope, node))
    }
}
