/*
 * Keeps the saved engine, payload, last result and resume label of a suspended performRequest
 * call. On resume, invokeSuspend stores the incoming result, sets the top bit of label and calls
 * performRequest again with this object as its continuation.
 */
package unnamed

// Suspension state of [RequestEngine.performRequest].
@CoroutineDebugMetadata(c = "io.ktor.client.engine.okhttp.OkHttpEngine", f = "OkHttpEngine.kt", l = [71, 78, 80], m = "execute")
class ExecuteContinuation(
    @JvmField val engine: RequestEngine,
    completion: ContinuationBase?
) : ContinuationBase(completion) {

    @JvmField
    var savedEngine: RequestEngine? = null

    @JvmField
    var savedPayload: RequestPayload? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return engine.performRequest(null, this)
    }
}
