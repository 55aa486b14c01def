/*
 * A coroutine context element, keyed by its companion, that suspends to run onFrame with a Long
 * and return its result.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface FrameClock : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<FrameClock>

    override val key: CoroutineContext.Key<*>
        get() = Key

    suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R
}
