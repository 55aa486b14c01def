package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Applies the given playback settings and then runs frame iterations until they report that
 * playback is over, clearing the playing flag when it ends.
 */
internal suspend fun AnimationPlayback.animateCoroutine(
    startIteration: Int,
    iterationCount: Int,
    alternateDirection: Boolean,
    speed: Float,
    clipRange: ClipRange?,
    animationData: AnimationComposition?,
    startProgress: Float,
    syncFrameRate: Boolean,
    keepLastFrameTime: Boolean,
    cancelBehavior: CancelBehavior,
) {
    updateIteration(startIteration)
    iterationCountState.value = iterationCount
    alternateDirectionState.value = alternateDirection
    speedState.value = speed
    clipRangeState.value = clipRange
    compositionState.value = animationData
    updateProgress(startProgress)
    syncFrameRateState.value = syncFrameRate
    if (!keepLastFrameTime) {
        frameTimeState.value = Long.MIN_VALUE
    }
    // Settings above are still applied when there is no composition. Only the frame loop is
    // skipped.
    if (animationData == null) {
        playingState.value = false
        return
    }
    if (speed.isInfinite()) {
        // An infinite speed jumps straight to the end
        updateProgress(endProgress())
        playingState.value = false
        updateIteration(iterationCount)
        return
    }
    playingState.value = true
    try {
        val dispatchContext: CoroutineContext = when (cancelBehavior) {
            // The non-cancellable context lets the current iteration finish. The loop then stops
            // after the starting iteration once parentJob is no longer active.
            CancelBehavior.OnIterationFinish -> NonCancellableContext.INSTANCE
            CancelBehavior.Immediately -> EmptyCoroutineContext
        }
        val parentJob = contextJob(coroutineContext)
        val playback = this
        switchContext(dispatchContext) {
            do {
                // Once the calling job is no longer active, the run is limited to the starting iteration
                val iterationsToRun = when (cancelBehavior) {
                    CancelBehavior.OnIterationFinish -> if (parentJob.isActiveNow()) iterationCount else startIteration
                    else -> iterationCount
                }
                // Int.MAX_VALUE marks endless repetition and waits through a separate
                // infinite-frame path.
                val keepRunning = (if (iterationsToRun == Int.MAX_VALUE) {
                    awaitInfiniteFrame(InfiniteFrameCallback(playback, iterationsToRun))
                } else {
                    frameClock(coroutineContext).awaitFrame(FrameCallback(playback, iterationsToRun))
                }) as Boolean
            } while (keepRunning)
        }
        // Checks the caller's context after the loop, which may have run non-cancellably.
        checkStillActive(coroutineContext)
    } finally {
        // Playing is cleared on every exit, including cancellation and exceptions.
        AnimationPlayback.setPlaying(this, false)
    }
}
