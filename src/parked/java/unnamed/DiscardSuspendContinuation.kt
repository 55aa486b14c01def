/*
 * Keeps the state of a suspended discardSuspend call on the channel, including the count, between
 * resumptions.
 */
package unnamed

internal class DiscardSuspendContinuation (
    val channel: ByteBufferChannel,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var spilledChannel: ByteBufferChannel? = null
    var bufferState: BufferState? = null
    var count: Long = 0L
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(`$result`: Any): Any? {
        result = `$result`
        // The sign bit on label tells discardSuspend that this call is a resumption of the stored
        // state.
        label = label or Int.Companion.MIN_VALUE
        return channel.discardSuspend(0L, 0L, this)
    }
}
