/*
 * Runs a pointer-input loop that waits for each event in the initial pass and sends the negation
 * of nl3.t for that event to the callback. invoke starts coroutine a on the input scope, and
 * create copies the callback into a new instance holding that scope. The loop has no exit of its
 * own, and invokeSuspend returns only when a wait suspends.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

/**
 * Reports a touch-mode flag to [a] for every pointer event seen in the initial pass.
 */
class UB2(val a: (Boolean) -> Unit) : PointerInputEventHandler {
    override suspend fun Yc2.invoke() {
        u0(UB2.a(this@UB2.a, null) as suspend mA.() -> Unit)
    }

    class a(
        val c: (Boolean) -> Unit,
        completion: B80<*>?,
    ) : lt2(
        2,
        completion as B80<Any?>?
    ),
        Function2<Any?, Any?, Any?> {
        var a = 0

        var b: Any? = null

        override fun invokeSuspend(o: Any): Any? {
            val coroutineSingletons = E90.COROUTINE_SUSPENDED
            var result: Any? = o
            val a1: Int = this.a
            val scope: mA
            // State 0 is the first run and state 1 resumes after a wait, with result holding the
            // awaited event. Any other state throws.
            if (a1 != 0) {
                if (a1 != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                scope = this.b as mA

                ot2.b(result)

            } else {
                ot2.b(result)

                scope = this.b as mA
                val lc = Lc2.Initial
                this.b = scope
                // Scope and state are saved before each wait so that a resume continues into the
                // loop.
                this.a = 1
                result = scope.x1(lc, this)
                if (result === coroutineSingletons) {
                    return coroutineSingletons
                }
            }
            do {
                // The callback gets true exactly when nl3.t returns false for the event.
                val b1 = !nl3.t(result as Kc2)

                this.c.invoke(b1)
                val lc = Lc2.Initial
                this.b = scope
                this.a = 1

                result = scope.x1(lc, this)

            } while (result !== coroutineSingletons)
            return coroutineSingletons
        }

        override fun invoke(o: Any?, o1: Any?): Any? {
            return (this.create(
                o as mA,
                o1 as B80<*>
            ) as a).invokeSuspend(Unit)
        }

        override fun create(
            value: Any?,
            completion: B80<*>,
        ): B80<Unit> {
            val a1 = UB2.a(
                this.c,
                completion
            )
            a1.b = value
            return a1 as B80<Unit>
        }
    }
}
