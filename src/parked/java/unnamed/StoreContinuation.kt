/*
 * Holds the saved locals and resume state of a suspending call into s21.b, and on resumption calls
 * s21.b again with itself as the continuation.
 */
package unnamed

class StoreContinuation : C80 {
    var cacheKey: Any? = null
    var cacheStorage: HttpResponse2? = null
    var headers: Map<*, *>? = null
    var requestData: Eg3? = null
    var shouldReturn: Boolean = false
    var result: Any? = null
    var label: Int = 0

    constructor() : this(throw NullPointerException())

    constructor(completion: ContinuationCallback?) : super(completion)

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Ors in Int.MIN_VALUE, which sets the sign bit and leaves the lower bits of label
        // unchanged.
        this.label = this.label or Int.MIN_VALUE
        return s21.b(
            null,
            null,
            null,
            false,
            this
        )
    }
}
