/*
 * Continuation used by ByteBufferChannel.writeSuspend. invokeSuspend stores the resumed result,
 * sets the top bit of label and calls channel.writeSuspend again with null, 0, 0 and this
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [ByteBufferChannel.writeSuspend].
 */
class WriteSuspendContinuation(
    @JvmField public val channel: ByteBufferChannel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField public var savedChannel: ByteBufferChannel? = null
    @JvmField public var buffer: ByteArray? = null
    @JvmField public var offset: Int = 0
    @JvmField public var length: Int = 0

    public var result: Result<Any?>? = null
    public var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing with Int.MIN_VALUE sets only the sign bit and keeps the lower bits, so label 2
        // becomes Int.MIN_VALUE or 2.
        label = label or Int.MIN_VALUE
        return channel.writeSuspend(null, 0, 0, this)
    }
}
