/*
 * Suspension frame for bodyAsChannel that keeps the resume result and a state label, and re-enters
 * ResponseBodies.bodyAsChannel with itself.
 */
package unnamed

@CoroutineDebugInfo(c = "io.ktor.client.statement.HttpResponseKt", f = "HttpResponse.kt", l = [97], m = "bodyAsChannel")
class BodyAsChannelContinuation : SuspendFrame {

    var result: Any? = null
    var label: Int = 0

    /**
     * Always throws, so a frame must be built with a completion handle.
     */
    constructor() : super(null) {
        throw NullPointerException()
    }

    constructor(completion: ResumeHandle?) : super(completion)

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Sets the top bit of label and keeps its lower bits.
        this.label = this.label or Int.MIN_VALUE
        return ResponseBodies.bodyAsChannel(null, this)
    }
}
