/*
 * Holds the scope, block, result and label of a suspended call; invokeSuspend stores the resumed
 * result, sets the top bit of label and passes itself back to wg2.a.
 */
package unnamed

@Se0(c = "kotlinx.coroutines.channels.ProduceKt", f = "Produce.kt", l = [302], m = "awaitClose")
class AwaitCloseContinuation : C80 {
    @JvmField
    var scope: Ag2? = null

    @JvmField
    var block: Function0<*>? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit, so the lower label bits are kept.
        label = label or Int.MIN_VALUE
        return wg2.a(null, null, this)
    }

    // This constructor always throws.
    constructor() : super(null) {
        throw NullPointerException()
    }

    constructor(completion: B80?) : super(completion)
}
