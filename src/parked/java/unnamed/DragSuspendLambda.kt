package unnamed

// Запускает цикл дельт перетаскивания с обработчиком для данного получателя.
class DragSuspendLambda(
    val block: DragGesture.Session.DeltaLoop,
    val state: DragState,
) : suspend (DragReceiver) -> Unit {
    override suspend fun invoke(scope: DragReceiver) {
        // A new callback wraps this receiver and the shared state on every call.
        block.invoke(DragDeltaCallback(2, scope, state))
    }
}
