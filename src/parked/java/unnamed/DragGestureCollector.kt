/*
 * Coroutine that passes a pre-drag gesture block to CoroutineScopes.detectGestures for the pointer
 * input, and uses a two-state label to finish correctly when resumed after that call suspends.
 */
package unnamed

@Suppress("KDocMissingDocumentation")
class DragGestureCollector(
    val observer: PointerEvent,
    val dragState: PointerInput,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation),
    Function2<CoroutineScope2, Continuation<Any?>, Any?> {

    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DragGestureCollector(observer, dragState, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope2, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as DragGestureCollector).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // Returning this marker tells the caller that the coroutine has paused and will be resumed
        // later.
        val decision = CoroutineSingletons.COROUTINE_SUSPENDED
        var found = false
        // Label 0 is the first entry and starts detection; label 1 means detection has resumed
        // with its result, which is checked for failure before finishing; any other label is an
        // invalid resume.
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
            // Set before the call so that a later resume lands in the label 1 branch instead of
            // starting detection a second time.
            this.label = 1

            val block = PreDragGestureBlock(dragState, null as Continuation<*>?)
            if (CoroutineScopes.detectGestures(observer, block as Function2<*, *, *>, this as Continuation<*>) == decision) {
                return decision
            }
        }
        return Unit
    }

}
