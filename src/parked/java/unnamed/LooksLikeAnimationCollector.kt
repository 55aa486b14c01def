/*
 * Copies state.visible into visibleState as a coroutine block. create builds a fresh instance that
 * shares both holders, invoke builds one and runs it at once, and invokeSuspend reads the current
 * value and stores it.
 */
package unnamed

class LooksLikeAnimationCollector(
    val state: VisibilityHolder,
    val visibleState: da2<Boolean>,
    completion: o50<Any?>?,
) : lq3(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: o50<*>): o50<Unit> {
        return LooksLikeAnimationCollector(state, visibleState, completion as o50<Any?>) as o50<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as P60?, p2 as o50<*>) as LooksLikeAnimationCollector).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        vT2.b(result)
        // The cast throws if visible holds null or a non-Boolean value.
        val value = state.visible.value as Boolean
        visibleState.setValue(value)
        return Unit
    }
}
