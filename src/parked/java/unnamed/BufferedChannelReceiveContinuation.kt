/*
 * Continuation for a suspended channel receive. It stores the resumed value, sets the sign bit of
 * label and calls receiveCatchingOnNoWaiterSuspend again with itself. A suspended marker is passed
 * through unchanged; any other outcome is wrapped in a ChannelResult.
 */
package unnamed

import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

internal class BufferedChannelReceiveContinuation(val channel: ChannelImpl<Any?>, continuation: ContinuationImpl?) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label = 0

    @Nullable
    public override fun invokeSuspend(@NotNull obj: Any): Any? {
        this.result = obj
        this.label = label or Int.MIN_VALUE
        val received = channel.receiveCatchingOnNoWaiterSuspend(null, 0, 0L, this)
        return if (received === CoroutineSingletons.COROUTINE_SUSPENDED) received else ChannelResult(received)
    }

}
