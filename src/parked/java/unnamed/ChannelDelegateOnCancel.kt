package unnamed

import kotlin.coroutines.CoroutineContext

class ChannelDelegateOnCancel<E>(
    context: CoroutineContext,
    channel: OA<E>,
    isCancelling: Boolean,
    isClosing: Boolean,
) : NM(context, channel, isCancelling, isClosing), AF2<E> {

    /**
     * Nothing more happens if d.l accepts the error or the call came from cancellation.
     */
    override fun B0(cancelled: Boolean, error: Throwable) {
        if (d.l(false, error)) {
            return
        }

        if (cancelled) {
            return
        }

        // Error was not consumed by the channel: hand it to the context's exception handling
        M60.a(error, c)
    }

    override fun C0(value: Unit) {
        t53.a.a(d)
    }

    override fun q(): ChannelDelegateOnCancel<E> = this

}
