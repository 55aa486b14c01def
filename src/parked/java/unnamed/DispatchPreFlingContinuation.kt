/*
 * Continuation for a suspending call on dispatcher: it stores the resumed result, marks label, and
 * re-enters dispatcher.b with itself.
 */
package unnamed

@Jc0(
    c = "androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher",
    f = "NestedScrollModifier.kt",
    l = [199],
    m = "dispatchPreFling-QWom1Mo",
    v = 1
)
class DispatchPreFlingContinuation(@JvmField val dispatcher: Bb2, completion: p50) : p50(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Sets the sign bit of label before the call, so dispatcher.b receives this marked object
        // again.
        label = label or Int.MIN_VALUE
        return dispatcher.b(0L, this)
    }
}
