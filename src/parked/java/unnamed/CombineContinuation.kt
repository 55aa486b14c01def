/*
 * Suspend lambda that runs the stored transform on the first two combined values and emits the
 * transform's result to the collector. invoke creates a fresh instance holding the collector and
 * values and starts it at once. invokeSuspend is a label-driven state machine that can suspend
 * after the transform or after the emit and resumes at the matching step.
 */
package unnamed

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ZipKt\$combine\$1\$1", f = "Zip.kt", l = [29, 29], m = "invokeSuspend")
class CombineContinuation(
    transform: TriFunction,
    continuation: Continuation3<*>?,
) : SuspendLambda(3, continuation), TriFunction {
    @JvmField
    var label = 0

    @JvmField
    var collector: SuspendConsumer? = null

    @JvmField
    var values: Array<Any?>? = null

    @JvmField
    val transform: SuspendLambda = transform as SuspendLambda

    override fun invokeSuspend(result: Any): Any? {
        var current: Any? = result
        val collector: SuspendConsumer?
        val coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED
        // Label 0 runs the transform, 1 resumes with its result, 2 resumes after the emit; any
        // other value means resume came before invoke.
        when (label) {
            0 -> {
                EnterStrategy.throwOnFailure(current)
                collector = this.collector
                // values must hold at least two entries; only indexes 0 and 1 reach the transform.
                val values = this.values!!
                this.collector = collector
                // The label moves to 1 before the call so a resume after suspension continues with
                // the transform's result.
                this.label = 1
                current = (transform as TriFunction).invoke(values[0], values[1], this)
                if (current === coroutineSingletons) {
                    return coroutineSingletons
                }
            }
            1 -> {
                collector = this.collector
                EnterStrategy.throwOnFailure(current)
            }
            2 -> {
                EnterStrategy.throwOnFailure(current)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The collector is cleared before emitting, and label 2 makes the next resume just rethrow
        // a failure or return Unit.
        this.collector = null
        this.label = 2
        return if (collector!!.accept(current, this) === coroutineSingletons) coroutineSingletons else Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val suspendConsumer = o as SuspendConsumer
        val objArr = o1 as Array<Any?>
        val continuation = CombineContinuation(transform as TriFunction, o2 as Continuation3<*>?)
        continuation.collector = suspendConsumer
        continuation.values = objArr
        return continuation.invokeSuspend(Unit)
    }
}
