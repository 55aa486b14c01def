/*
 * Continuation frame for ByteBufferChannel.copyDirect, whose fields hold the values kept across
 * suspension points. Its invokeSuspend stores the resumed result, sets the top bit of label and
 * calls copyDirect again with null, 0L and this frame.
 */
package unnamed

import java.nio.ByteBuffer
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ByteBufferChannelCopyContinuation(
    val channel: ByteBufferChannel,
    completion: kotlin.coroutines.Continuation<Any?>?
) : ContinuationImpl(completion) {
    var dst: ByteBufferChannel? = null
    var thisDst: ByteBufferChannel? = null
    var src: ph1? = null
    var buffer: yn2? = null
    var srcTmp: ByteBufferChannel? = null
    var tmp: ByteBufferChannel? = null
    var srcState: hv2? = null
    var dstState: hv2? = null
    var byteBuffer: ByteBuffer? = null
    var dstChannel: ByteBufferChannel? = null
    var remaining: Long = 0
    var copied: Long = 0
    var completed: Boolean = false
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or (1 shl 31)
        return channel.copyDirect(null, 0L, this)
    }
}
