/*
 * Continuation that holds the locals of a suspended call on a ByteBufferChannel. When it resumes,
 * it records the result and calls back into that channel, passing itself as the continuation.
 */
package unnamed

class ReadRemainingSuspendState(@JvmField val channel: ByteBufferChannel, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    @JvmField
    var owner: ByteBufferChannel? = null
    @JvmField
    var buffer: BufferChunk? = null
    @JvmField
    var position: LongHolder? = null
    @JvmField
    var chunk: BufferChunk? = null
    @JvmField
    var pending: ConsumeFlowOutflowTransformer? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var flags = 0
    override fun invokeSuspend(result: Any): Any? {
        // Sets the sign bit of flags and keeps its other bits unchanged.
        flags = flags or Int.MIN_VALUE
        this.result = result
        val updater = ByteBufferChannel.j
        return channel.G(0L, this)
    }
}
