/*
 * Follows a long-press drag. It waits for the first pointer down and calls observer.a(). It then
 * reads main-pass pointer events through scope.x1 for as long as the pointer that went down stays
 * pressed, and calls observer.c() when it stops. The down change and gestureScope are kept in
 * fields so they survive each suspension. state is 0 before starting, 1 while waiting for the
 * down, and 2 while waiting for an event.
 */
package unnamed

@Se0(
    c = "androidx.compose.foundation.text.LongPressTextDragObserverKt\$detectPreDragGesturesWithObserver\$2",
    f = "LongPressTextDragObserver.kt",
    l = [77, 81],
    m = "invokeSuspend",
    v = 1
)
class LongPressDragCoroutine(
    @JvmField val observer: g23,
    completion: B80<Any?>?
) : lt2(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * The change that started the gesture; each later event is matched against its a.
     */
    @JvmField var down: Rc2? = null
    @JvmField var state: Int = 0
    @JvmField var gestureScope: Any? = null

    override fun create(value: Any?, completion: B80<*>): B80<Unit> {
        val coroutine = LongPressDragCoroutine(observer, completion as B80<Any?>)
        coroutine.gestureScope = value
        return coroutine as B80<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as mA, p2 as B80<*>) as LongPressDragCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = E90.COROUTINE_SUSPENDED
        val state = this.state
        val observer = this.observer
        var outcome = result
        val down: Rc2
        val scope: mA
        // Resuming from an event wait restores down and scope, and the resumed value is that
        // event.
        if (state == 2) {
            down = this.down as Rc2
            scope = gestureScope as mA
            ot2.b(outcome)
        } else {
            if (state == 1) {
                scope = gestureScope as mA
                ot2.b(outcome)
            } else if (state == 0) {
                ot2.b(outcome)
                scope = gestureScope as mA
                gestureScope = scope
                this.state = 1
                // Wait for the first pointer to go down
                outcome = t03.c(scope, null, this, 2)
                if (outcome === suspended) {
                    return suspended
                }
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Both a direct return and a resume in state 1 reach this point, with outcome holding
            // the down change.
            down = outcome as Rc2
            val downPosition = down.c
            // observer.a() runs once per gesture, before the first event is read.
            observer.a()
            gestureScope = scope
            this.down = down
            // State and fields are saved before x1, so a suspended read resumes in the state 2
            // branch.
            this.state = 2
            outcome = scope.x1(Lc2.Main, this)
            if (outcome === suspended) {
                return suspended
            }
        }
        // Each event is scanned once. If no change both matches down.a through z0.l and has d set,
        // the gesture ends. An empty change list ends it at once.
        while (true) {
            val changes: List<Rc2> = (outcome as Kc2).a
            val size = changes.size
            var i = 0
            while (true) {
                if (i >= size) {
                    // The pointer that went down is no longer pressed
                    observer.c()
                    return Unit
                }
                val change = changes[i]
                if (z0.l(change.a, down.a) && change.d) {
                    gestureScope = scope
                    this.down = down
                    this.state = 2
                    outcome = scope.x1(Lc2.Main, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                    // A matching change only continues the loop; its position is not used.
                    break
                }
                i++
            }
        }
    }
}
