/*
 * Holds the state of a suspended semantics scroll call. On resume, it stores the result and sets
 * the sign bit of resultState. It then calls semanticsScrollBy again, passing itself, so the call
 * can continue from the saved state.
 */
package unnamed

@DebugInfo(c = "androidx.compose.foundation.gestures.ScrollableKt", f = "Scrollable.kt", l = [1118], m = "semanticsScrollBy-d-4ec7I", v = 1)
class SemanticsScrollContinuation : ContinuationImpl {
    @JvmField
    var scrollState: FlingBehavior? = null
    @JvmField
    var scrollMutex: Runnable2? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var resultState: Int = 0

    constructor() : super(null) {
        throw NullPointerException()
    }

    constructor(c: Continuation3<Any>?) : super(c)

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        resultState = resultState or Int.MIN_VALUE
        return ScrollableSupport.semanticsScrollBy(null, 0L, this)
    }
}
