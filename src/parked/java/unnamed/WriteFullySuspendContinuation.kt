/*
 * A resumable state for writeFullySuspend: on resume it stores the result, sets the sign bit of
 * label, and calls writeFullySuspend again with itself.
 */
package unnamed

class WriteFullySuspendContinuation(
    val cont: ByteBufferChannel,
    completion: ContinuationBase?
) : ContinuationBase(completion) {
    var channel: ByteBufferChannel? = null
    var buffer: ChannelBuffer? = null

    var result: Any? = null

    var label: Int = 0
    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // The sign bit in label tells writeFullySuspend that this call is a resumption rather than
        // a fresh call.
        label = label or Int.MIN_VALUE

        return cont.writeFullySuspend(null, this)
    }
}
