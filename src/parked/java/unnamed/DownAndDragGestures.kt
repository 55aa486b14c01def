/*
 * Coroutine body that, once started in a scope, launches two child coroutines there with
 * undispatched start: one runs the pre-drag gesture detection and one processes the drag itself,
 * both on the same pointer input and drag state.
 */
package unnamed

class DownAndDragGestures(
    val observer: PointerEvent,
    val dragState: PointerInput,
    continuation: Continuation<Any?>?
): SuspendLambda(2, continuation),
    Function2<CoroutineScope2, Continuation<Any?>, Any?> {

    var scope: Any? = null

    /**
     * Stores the scope argument in scope, where invokeSuspend reads it; invoke always goes through
     * create, so each run gets a fresh instance.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val gestures = DownAndDragGestures(observer, dragState, completion as Continuation<Any?>)
        gestures.scope = value
        return gestures as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope2, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as DownAndDragGestures).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        ResultKt.throwOnFailure(result)
        val scope = this.scope as CoroutineScope2
        val start= CoroutineStart.UNDISPATCHED
        CoroutineBuilders.launch(scope, null, start, DragGestureCollector(observer, dragState, null), 1)
        // Only the second launched job is returned.
        return CoroutineBuilders.launch(scope, null, start, DragGestureProcessor(observer, dragState, null), 1)
    }

}
