/*
 * Keeps the channel, buffer, offset, length and label of a suspended ByteBufferChannel read.
 * invokeSuspend stores the resumed result, sets the label's sign bit and re-enters
 * owner.readAvailableSuspend with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ByteChannelReadContinuation(val owner: ByteBufferChannel, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var channel: ByteBufferChannel? = null
    var buffer: ByteArray? = null
    var offset = 0
    var length = 0
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return this.owner.readAvailableSuspend(null, 0, 0, this)
    }
}
