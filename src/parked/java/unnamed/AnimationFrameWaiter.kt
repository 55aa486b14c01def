/*
 * Runs block through withFrameNanos on the calling coroutine context's frame clock.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class AnimationFrameWaiter(val block: (Long) -> Any?) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        FrameClocks.frameClockOf(coroutineContext).withFrameNanos(block)
}
