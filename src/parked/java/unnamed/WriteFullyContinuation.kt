/*
 * Continuation whose fields hold the channel, byte array and offset of
 * ByteChannelSequentialBase.writeFully between suspensions. On resume, invokeSuspend keeps the
 * result and calls writeFullySuspendImpl again with a null array, offset 0 and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of ByteChannelSequentialBase.writeFully.
internal class WriteFullyContinuation(
    val sourceChannel: ByteChannelSequentialBase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var channel: ByteChannelSequentialBase? = null
    /**
     * Resume label; invokeSuspend ORs in the sign bit and leaves the lower bits as they are.
     */
    var resultFlags = 0

    var data: ByteArray? = null
    var offset = 0

    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        resultFlags = resultFlags or Int.MIN_VALUE
        return ByteChannelSequentialBase.writeFullySuspendImpl(
            sourceChannel,
            null,
            0,
            this
        )
    }

}
