/*
 * Runs as a hand-built state machine kept in a ug2 frame. The first entry checks that the context
 * entry under gh1.a.a is this same scope. It then stores the scope and callback, sets label 1, and
 * hands a cancellable continuation over the frame, wrapped in vg2, to k. It returns the suspend
 * marker when o() reports suspension. The re-entry at label 1 reloads the callback from the frame,
 * so it runs after resumption even though locals are lost.
 */
package unnamed

// Suspends until the producer scope is closed, then runs block; block also runs when the wait fails.
fun Ag2<*>.awaitClose(block: () -> Unit, continuation: C80): Any? {
    val frame: ug2
    // The frame is reused only when its label has the sign bit set by a resume; subtracting
    // Int.MIN_VALUE restores the true label, otherwise a new frame wraps the caller.
    if (continuation is ug2 && (continuation.d and Int.MIN_VALUE) != 0) {
        continuation.d -= Int.MIN_VALUE
        frame = continuation
    } else {
        frame = ug2(continuation)
    }
    val result = frame.c
    val suspended = E90.COROUTINE_SUSPENDED
    var onClose: Function0<*> = block
    when (frame.d) {
        0 -> {
            ot2.b(result)
            if (frame.context.b0(gh1.a.a) !== this) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }
            try {
                frame.a = this
                frame.b = block
                frame.d = 1
                val cancellable = hQ<Unit>(1, Le1.b(frame))
                cancellable.p()
                k(vg2(cancellable))
                if (cancellable.o() === suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                onClose.invoke()
                throw e
            }
        }

        1 -> {
            onClose = frame.b
            try {
                // If handling the resume result throws, the callback still runs before the
                // exception leaves.
                ot2.b(result)
            } catch (e: Throwable) {
                onClose.invoke()
                throw e
            }
        }

        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
    onClose.invoke()
    return Unit
}
