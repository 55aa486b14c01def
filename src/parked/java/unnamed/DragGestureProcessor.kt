/*
 * Coroutine that wires the drag state into start, drag, end and cancel callbacks, wraps them in a
 * drag gesture loop and runs that loop through CoroutineScopes.detectGestures on the pointer
 * input. It uses the same two-state label scheme as the collector: label 0 starts detection and
 * label 1 completes after a resume.
 */
package unnamed

/**
 * Coroutine that processes drag gestures and reports them to the drag state.
 */
@Suppress("KDocMissingDocumentation")
class DragGestureProcessor(
    val observer: PointerEvent,
    val dragState: PointerInput,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation),
    Function2<CoroutineScope2, Continuation<Any?>, Any?> {

    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DragGestureProcessor(observer, dragState, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope2, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as DragGestureProcessor).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val decision = CoroutineSingletons.COROUTINE_SUSPENDED
        var found = false
        when (this.label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                found = true
            }

            1 -> {
                ResultKt.throwOnFailure(result)
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        if (found) {
            // Set before detectGestures so that resuming after suspension takes the label 1 branch
            // and returns Unit without starting a second loop.
            this.label = 1

            // The start and end callbacks are wrapped in adapters before going into the loop,
            // while the drag and cancel callbacks go in directly; a new GestureState is made on
            // each run, so nothing carries over from an earlier run.
            val startCallback = UserClickListener(dragState, 1)
            val endCallback = DragEndCallback(dragState)
            val cancelCallback = DragCancelCallback(dragState, 0)
            val dragCallback = DragCallback(dragState)
            val startAdapter = DragStartAdapter(startCallback)
            val endAdapter = DragEndAdapter(endCallback)
            val dragFilter = DefaultDragFilter()
            val gestureState = GestureState()
            val block = DragGestureLoop(
                dragFilter, gestureState, null, startAdapter, dragCallback, cancelCallback, endAdapter, null
            )
            // If detection suspends, the marker is passed up; otherwise detection has already
            // finished and the coroutine completes with Unit.
            if (CoroutineScopes.detectGestures(observer, block as Function2<*, *, *>, this as Continuation<*>)=== decision) {
                return decision
            }
            return Unit
        }
        return Unit
    }

}
