/*
 * Runs upstream wrapped in PJ2 and returns its result, as a two-step state machine on label. Label
 * 0 starts the work, and label 1 takes the result that arrives on resume.
 */
package unnamed

class MapToOneOrNullFlow(
    val upstream: LJ2<Any?>,
    completion: o50<Any?>?,
) : lq3(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: o50<*>): o50<Unit> {
        return MapToOneOrNullFlow(upstream, completion as o50<Any?>) as o50<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as P60?, p2 as o50<*>) as MapToOneOrNullFlow).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        val suspended = R60.COROUTINE_SUSPENDED
        val label = this.label
        // Label 1 means the call suspended and was resumed, so the result passed in is the final
        // value. Any other nonzero label throws.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            vT2.b(result)
            return result
        }
        vT2.b(result)
        // Label is set before the call so that a later resume takes the label 1 branch.
        this.label = 1
        val query = upstream
        val value = query.a(PJ2(query)).a(this)
        // Passing the suspension marker back tells the caller to wait for the resume.
        if (value === suspended) {
            return suspended
        }
        return value
    }
}
