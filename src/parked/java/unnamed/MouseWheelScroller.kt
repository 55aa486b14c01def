/*
 * Turns mouse-wheel events into animated scrolls. shouldScroll queues each consumable event's
 * delta on an unbounded channel. performWheelScroll merges queued deltas, keeps one scroll session
 * alive while more arrive within the wait time, then hands a fling velocity to the scrolling node.
 * isScrolling links the two paths.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sign

internal class MouseWheelScroller(
    private val scrollState: ScrollingLogic,
    private val flingBehavior: FlingBehavior,
    private val scrollDispatcher: ScrollDispatcher,
    var density: Density
) {
    /**
     * True only inside runScrollAnimation's scroll block; shouldScroll reports events as handled
     * meanwhile.
     */
    private var isScrolling: Boolean = false

    private val deltaChannel = Channel<MouseWheelScrollDelta>(Channel.UNLIMITED)

    var activeJob: ExceptionHandlingJob? = null

    private val offsetVelocity = OffsetVelocityTracker()

    fun shouldScroll(
        event: PointerEvent,
        scrollFactor: Long
    ): Boolean {
        val delta = flingBehavior.calculateScrollDelta(density, event)
        val singleAxisOffset = scrollState.reverseIfNeeded(scrollState.toFloat(delta))
        // Zero movement is never consumed; positive needs forward room, negative needs backward
        // room.
        val shouldBeConsumed = if (singleAxisOffset == 0f) {
            false
        } else if (singleAxisOffset > 0f) {
            scrollState.scrollableState.canScrollForward
        } else {
            scrollState.scrollableState.canScrollBackward
        }

        // Consumed events are reported as handled only if queuing the delta succeeds.
        return if (shouldBeConsumed) {
            deltaChannel.trySend(
                MouseWheelScrollDelta(
                    value = delta,
                    timeMillis = event.changes.first().uptimeMillis
                )
            ).isSuccess
        } else {
            // Unconsumable movement still counts as handled during a running wheel animation.
            isScrolling
        }
    }

    data class MouseWheelScrollDelta(
        val value: Offset,
        val timeMillis: Long,
        val shouldApplyImmediately: Boolean = false
    ) {
        fun mergeWith(other: MouseWheelScrollDelta): MouseWheelScrollDelta {
            return copy(
                value = this.value + other.value,
                timeMillis = maxOf(this.timeMillis, other.timeMillis)
            )
        }
    }

    private fun updateVelocity(delta: MouseWheelScrollDelta) {
        val timeMillis = delta.timeMillis
        val value = delta.value
        offsetVelocity.x.addDataPoint(timeMillis, value.x)
        offsetVelocity.y.addDataPoint(timeMillis, value.y)
    }

    private suspend fun runScrollAnimation(
        scrollState: ScrollingLogic,
        block: suspend OffsetScrollScope.() -> Unit
    ) {
        isScrolling = true
        try {
            coroutineScope {
                scrollState.scroll(block)
            }
        } finally {
            // Reset in finally so a cancelled or failed scroll never leaves events counted as
            // handled.
            isScrolling = false
        }
    }

    // Drains the deltas already queued in the channel and merges them into one.
    private fun accumulateDeltas(channel: Channel<MouseWheelScrollDelta>): MouseWheelScrollDelta? {
        val nextDelta = { channel.tryReceive().getOrNull() }
        val deltasDuringWait = sequence {
            while (true) {
                val delta = nextDelta() ?: break
                yield(delta)
            }
        }
        // Returns null when nothing was queued; otherwise folds deltas in arrival order.
        return deltasDuringWait.reduceOrNull { accumulator, deltaFromFlow ->
            accumulator.mergeWith(deltaFromFlow)
        }
    }

    suspend fun performWheelScroll(
        scrollState: ScrollingLogic,
        initialDelta: MouseWheelScrollDelta,
        delayMillis: Float,
        maxVelocity: Float
    ) {
        var combinedDelta = initialDelta
        updateVelocity(initialDelta)

        // Deltas queued meanwhile are folded in so the first scroll covers them.
        val deltaAccumulatedDuringCheck = accumulateDeltas(deltaChannel)

        if (deltaAccumulatedDuringCheck != null) {
            updateVelocity(deltaAccumulatedDuringCheck)

            combinedDelta = combinedDelta.mergeWith(deltaAccumulatedDuringCheck)
        }

        var remainingDelta = scrollState.fromScrollDirection(scrollState.toFloat(combinedDelta.value))

        // Nothing to scroll, so no animation and no fling are started.
        if (remainingDelta.isNearZero()) return

        var currentAxisOnlyDelta = animationStateOf(0f)

        // Waits up to waitTime ms for the next wheel delta and makes it the new scroll target.
        suspend fun consumeDeltaAfterWait(waitTime: Long): Boolean {
            // A negative wait ends the loop at once; a timeout also returns false.
            if (waitTime < 0) return false
            val newDelta = withTimeoutOrNull(waitTime) {
                deltaChannel.receive()
            } ?: return false

            val oldValue = combinedDelta

            // The new delta replaces the pending one instead of adding to it, keeping only the
            // previous shouldApplyImmediately.
            combinedDelta = MouseWheelScrollDelta(
                newDelta.value,
                newDelta.timeMillis,
                shouldApplyImmediately = oldValue.shouldApplyImmediately
            )

            remainingDelta = scrollState.reverseIfNeeded(scrollState.toFloat(newDelta.value))
            currentAxisOnlyDelta = animationStateOf(0f)

            updateVelocity(newDelta)

            // A near-zero replacement delta ends the scroll session.
            return !remainingDelta.isNearZero()
        }

        // Each delta arriving within the wait time scrolls inside the same scroll session.
        runScrollAnimation(scrollState) {
            do {
                computeScrollOffset(this, remainingDelta)
            } while (consumeDeltaAfterWait(delayMillis.toLong()))
        }

        val totalVelocity = Velocity(
            offsetVelocity.x.calculateVelocity(Float.MAX_VALUE),
            offsetVelocity.y.calculateVelocity(Float.MAX_VALUE)
        )

        // Estimates from the remaining delta only when tracking yielded zero velocity.
        val postFlingVelocity = if (totalVelocity != Velocity.Zero) {
            totalVelocity
        } else {
            // Example: remainingDelta -250 with maxVelocity 5 gives min(2.5, 5) = 2.5, then sign
            // -1 mapped through toScrollDirection times 2.5 times 1000, so 2500 in magnitude along
            // the orientation axis.
            val estimatedVelocity = min(abs(remainingDelta) / 100, maxVelocity)
            val finalImpulseVelocity = scrollState.toScrollDirection(sign(remainingDelta)) * estimatedVelocity * 1000

            when {
                finalImpulseVelocity == 0f -> Velocity.Zero
                scrollState.orientation == Orientation.Horizontal -> Velocity(finalImpulseVelocity, 0f)
                else -> Velocity(0f, finalImpulseVelocity)
            }
        }
        // Fling runs in the node's own coroutine scope, so this function returns without waiting
        // for it.
        val node = scrollDispatcher.node as ScrollingNode
        node.modifierNode.coroutineScope.launch {
            node.onWheelScrollStopped(postFlingVelocity)
        }
    }

    private fun computeScrollOffset(scope: OffsetScrollScope, delta: Float): Float {
        val logic = scrollState
        return logic.fromScrollDirection(
            logic.toFloat(scope.scrollBy(logic.toOffset(logic.toScrollDirection(delta))))
        )
    }
}
