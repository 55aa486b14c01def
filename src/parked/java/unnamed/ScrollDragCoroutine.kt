/*
 * Runs the given drag action once, inside the scope it was created with. create stores its
 * receiver value as scope. invokeSuspend wraps that scope and scrollState in a DispatchFunction3
 * before calling drag. label 1 marks that the drag has started, so a resume after a suspension
 * only checks the result.
 */
package unnamed

@DebugMetadata(
    c = "androidx.compose.foundation.gestures.ScrollableNode\$drag\$2\$1",
    f = "Scrollable.kt",
    l = [371],
    m = "invokeSuspend",
    v = 1
)
class ScrollDragCoroutine(
    val drag: DragAction,
    val scrollState: LazyLayoutProvider,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0
    var scope: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = ScrollDragCoroutine(drag, scrollState, completion)
        coroutine.scope = value
        return coroutine as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as ScrollDragCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                // scope is cast to a nullable DragScope, so a null receiver passed to create
                // reaches the wrapper as null.
                val dragScope = DispatchFunction3(3, scope as DragScope?, scrollState)
                label = 1
                if (this.drag.invoke(dragScope, this) === suspended) {
                    return suspended
                }
            }
            1 -> ResultKt.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
