/*
 * Holds hand-built coroutine state machines. The outer coroutine turns inputs into a flow and
 * collects it with InputCollector. For each emitted value, the collector passes an
 * AnchoredDragFinishedSignal to the previous job through f and suspends on its T. It then launches
 * LaunchedDrag with the new value. The shared previousDrag cell keeps the current job between
 * emissions. EmitContinuation saves input and job across the suspension. LaunchedDrag runs block
 * and then calls Q60.c on its scope with a finish signal.
 */
package unnamed

import androidx.compose.material3.internal.AnchoredDragFinishedSignal

@Jc0(
    c = "androidx.compose.material3.internal.AnchoredDraggableKt\$restartable\$2",
    f = "AnchoredDraggable.kt",
    l = [708],
    m = "invokeSuspend",
)
class RestartableCoroutine(
    val inputs: Function0<Any?>,
    block: Function2<Any?, o50<in Unit>, Any?>,
    completion: o50<in RestartableCoroutine>?,
) : lq3(2, completion as o50<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Holds 0 before collection starts and 1 once collect has been called. Any other value on
     * entry throws.
     */
    var label: Int = 0
    /**
     * Set by create to the receiver value and cast to P60 on the first step.
     */
    var scope: Any? = null
    val block: lq3 = block as lq3

    /**
     * Each start gets a fresh instance carrying the same inputs and block, with the receiver
     * stored in scope.
     */
    override fun create(value: Any?, completion: o50<*>): o50<Unit> {
        val coroutine = RestartableCoroutine(inputs, block as Function2<Any?, o50<in Unit>, Any?>, completion as o50<in RestartableCoroutine>)
        coroutine.scope = value
        return coroutine as o50<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Creates a fresh coroutine for the receiver and runs its first step with Unit.
        return (create(p1 as P60, p2 as o50<*>) as RestartableCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = R60.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            vT2.b(result)
        } else {
            vT2.b(result)
            val coroutineScope = scope as P60
            val previousDrag = aN2<Vt1>()
            val inputFlow = zV2.m(inputs)
            val collector = InputCollector<Any?>(previousDrag, coroutineScope, block as Function2<Any?, o50<in Unit>, Any?>)
            // label is set to 1 before collecting, so a resume after suspension takes the state-1
            // path and returns Unit.
            label = 1
            if (inputFlow.b(collector, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }

    class InputCollector<T>(
        val previousDrag: aN2<Vt1>,
        val scope: P60,
        block: Function2<Any?, o50<in Unit>, Any?>,
    ) : uP0 {
        val block: lq3 = block as lq3

        override fun a(value: Any?, continuation: o50<*>): Any? {
            var input = value
            // A frame with the sign bit set is resuming this call; anything else starts a new one
            val frame: InputCollector<*>.EmitContinuation =
                if (continuation is InputCollector<*>.EmitContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                    // Subtracting Int.MIN_VALUE clears the sign bit and restores the stored label.
                    // For example, label 1 with the bit set, 0x80000001, gives back 1.
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    EmitContinuation(continuation)
                }
            val result = frame.result
            val suspended = R60.COROUTINE_SUSPENDED
            val state = frame.label
            val drag = previousDrag
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A resume re-enters with a null value, so the input saved before suspending is
                // restored from the frame.
                input = frame.input
                vT2.b(result)
            } else {
                vT2.b(result)
                val job = drag.a
                // Only an earlier job is signalled and waited on, so the first emitted value goes
                // straight to launch.
                if (job != null) {
                    job.f(AnchoredDragFinishedSignal())
                    // input and job are stored in the frame before suspending, so the state-1 path
                    // can recover them.
                    frame.input = input
                    frame.job = job
                    frame.label = 1
                    if (job.T(frame) === suspended) {
                        return suspended
                    }
                }
            }
            val start = T60.UNDISPATCHED
            // The new job replaces the old one in previousDrag and is started with
            // T60.UNDISPATCHED.
            drag.a = kL3.e(scope, null, start, LaunchedDrag(block as Function2<Any?, o50<in Unit>, Any?>, input, scope, null), 1)
            return Unit
        }

        @Jc0(
            c = "androidx.compose.material3.internal.AnchoredDraggableKt\$restartable\$2\$1",
            f = "AnchoredDraggable.kt",
            l = [711],
            m = "emit",
        )
        inner class EmitContinuation(completion: o50<*>?) : p50(completion as o50<Any?>?) {
            var input: Any? = null
            var job: Vt1? = null
            var result: Any? = null
            var label: Int = 0

            override fun invokeSuspend(result: Any?): Any? {
                this.result = result
                // Setting the sign bit marks the frame as resuming, which a() checks for and
                // clears on entry.
                label = label or Int.MIN_VALUE
                // Re-enters a() with a null value, because the real input is read back from the
                // frame.
                return this@InputCollector.a(null, this)
            }
        }

        @Jc0(
            c = "androidx.compose.material3.internal.AnchoredDraggableKt\$restartable\$2\$1\$2",
            f = "AnchoredDraggable.kt",
            l = [715],
            m = "invokeSuspend",
        )
        class LaunchedDrag(
            block: Function2<Any?, o50<in Unit>, Any?>,
            val input: Any?,
            val scope: P60,
            completion: o50<in LaunchedDrag>?,
        ) : lq3(2, completion as o50<Any?>?), Function2<Any?, Any?, Any?> {
            /**
             * Holds 0 before block is invoked and 1 afterwards. Any other value throws.
             */
            var label: Int = 0
            val block: lq3 = block as lq3

            override fun create(value: Any?, completion: o50<*>): o50<Unit> {
                return LaunchedDrag(block as Function2<Any?, o50<in Unit>, Any?>, input, scope, completion as o50<in LaunchedDrag>) as o50<Unit>
            }

            override fun invoke(p1: Any?, p2: Any?): Any? {
                return (create(p1 as P60, p2 as o50<*>) as LaunchedDrag).invokeSuspend(Unit)
            }

            override fun invokeSuspend(result: Any?): Any? {
                val suspended = R60.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    vT2.b(result)
                } else {
                    vT2.b(result)
                    label = 1
                    // label is set to 1 before invoking block, so a resume skips straight to
                    // sending the finish signal instead of running block again.
                    if ((block as Function2<Any?, Any?, Any?>).invoke(input, this) === suspended) {
                        return suspended
                    }
                }
                // After block returns, Q60.c is called on the collector's scope with a new finish
                // signal.
                val signal = AnchoredDragFinishedSignal()
                Q60.c(scope, signal)
                return Unit
            }
        }
    }
}
