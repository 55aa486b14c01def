/*
 * Continuation frame for a suspended awaitAtLeastNBytesAvailableForRead on owner; resuming stores
 * the result and re-enters that method.
 */
package unnamed

class AwaitBytesContinuation(val owner: ByteChannelSequentialBase, completion: ContinuationImpl) : ContinuationImpl(completion) {
    lateinit var channel: ByteChannelSequentialBase
    var minBytes = 0
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Sets the top bit of label while keeping its lower bits.
        label = label or Int.MIN_VALUE
        return owner.awaitAtLeastNBytesAvailableForRead(0, this)
    }
}
