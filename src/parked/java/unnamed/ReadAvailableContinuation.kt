/*
 * Continuation that records the resumed result, sets the sign bit of continuationState while
 * keeping its lower bits, and calls readAvailable$suspendImpl again on its channel with itself as
 * the continuation.
 */
package unnamed

@DebugMetadata(c = "io.ktor.utils.io.ByteChannelSequentialBase", f = "ByteChannelSequential.kt", l = [530], m = "readAvailable\$suspendImpl")
class ReadAvailableContinuation(val channel: ByteChannelSequentialBase, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var lastChannel: ByteChannelSequentialBase? = null
    var result: Any? = null
    var continuationState: Int = 0

    public override fun invokeSuspend(result: Any): Any? {
        this.result = result
        continuationState = continuationState or Int.MIN_VALUE
        // The remaining arguments are passed as null, 0 and 0.
        return ByteChannelSequentialBase.`readAvailable$suspendImpl`(this.channel, null, 0, 0, this)
    }
}
