/*
 * Holds the resumption state for ByteBufferChannel.writeSuspend. On resumption it stores the
 * result, sets the sign bit of label, and calls writeSuspend again with size 0 and itself as the
 * continuation.
 */
package unnamed

/**
 * The debug metadata names the channel class, source file, line and method this state belongs to.
 */
@CoroutineDebugInfo(c = "io.ktor.utils.io.ByteBufferChannel", f = "ByteBufferChannel.kt", l = [2406], m = "writeSuspend")
class WriteSuspendContinuation2(
    @JvmField val channel: ByteBufferChannel,
    completion: ContinuationBase?
) : ContinuationBase(completion) {
    @JvmField
    var savedChannel: ByteBufferChannel? = null

    @JvmField
    var savedSize: Int = 0

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return channel.writeSuspend(0, this)
    }
}
