/*
 * Hands its operations on to channel, while cancellation goes through a single path that passes
 * the same cause first to the channel and then to I.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.JobCancellationException

open class ChannelDelegate<E>(
    parent: CoroutineContext,
    val channel: OA<E>,
    initParentJob: Boolean,
    active: Boolean
) : o0<Unit>(parent, initParentJob, active), LM<E> {
    final override fun B() = channel.B()

    /**
     * Returns early once cancelled, so repeated calls do nothing; a null cause is replaced by a
     * JobCancellationException that names this object as its job.
     */
    final override fun f(cause: CancellationException?) {
        if (isCancelled) return
        J(cause ?: JobCancellationException(L(), null, this))
    }

    final override fun J(cause: CancellationException) {
        channel.l(true, cause)
        I(cause)
    }

    final override fun c(o: o50<in E>): Any? = channel.c(o)
    final override fun iterator(): XM<E> = channel.a()

    final override fun g(f: vF2) {
        channel.g(f)
    }

    override fun j(o: E): Any = channel.j(o)
    final override fun k(zu: ZU): Any? = OA.F(channel, zu)

    final override fun m(): Any = channel.m()

    override fun n(o: o50<*>, o1: Any?): Any? = channel.n(o, o1)
}
