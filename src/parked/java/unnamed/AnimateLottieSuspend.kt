/*
 * Configures an AnimatableState from the constructor values, then drives it frame by frame for as
 * long as each frame pass reports that it finished normally. With a null clipSpec it clears the
 * running flag and returns at once. With an infinite speed it jumps to the target fraction and the
 * final step without waiting for frames. Otherwise it sets the running flag and runs the loop, and
 * setPlaying(false) is called both on normal exit and before any thrown exception is rethrown.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

class AnimateLottieSuspend(
    private val animatable: AnimatableState,
    private val startIteration: Int,
    private val iterations: Int,
    private val reverse: Boolean,
    private val speed: Float,
    private val composition: MarkerProgress,
    private val clipSpec: Composition?,
    private val progress: Float,
    private val autoPlay: Boolean,
    private val isInitialStart: Boolean,
    private val repeatMode: RepeatMode
) {
    suspend operator fun invoke() {
        // Set up the animatable with the appropriate state.
        animatable.setStep(startIteration)
        animatable.targetStep.value = iterations
        animatable.isPlaying.value = reverse
        animatable.scale.value = speed
        animatable.offsetSpec.value = composition
        animatable.currentSpec.value = clipSpec
        animatable.setFraction(progress)
        animatable.reversed.value = autoPlay

        // Reset the last frame time unless this is the initial start.
        if (!isInitialStart) {
            // Skipped on the initial start, so an existing lastFrameTime value is kept there.
            animatable.lastFrameTime.value = Long.MIN_VALUE
        }
        val isRunning = animatable.isRunningFlag

        if (clipSpec == null) {
            // Nothing to animate without a composition.
            isRunning.value = false
            return
        }

        if (speed.isInfinite()) {
            animatable.setFraction(animatable.getTargetFraction())
            isRunning.value = false
            animatable.setStep(iterations)
            return
        }

        isRunning.value = true
        try {
            // OnIterationFinish runs the loop in NonCancellableContext, so cancelling the caller
            // does not break it off mid-frame; the isActive check below then shortens the end step
            // instead.
            val frameClockContext: CoroutineContext = when (repeatMode) {
                RepeatMode.OnIterationFinish -> NonCancellableContext.INSTANCE
                RepeatMode.Immediately -> EmptyCoroutineContext
            }
            val currentJob = coroutineContext.job
            withContext(frameClockContext) {
                do {
                    // Once the caller's job is no longer active, OnIterationFinish only runs up to
                    // the start iteration.
                    val endSteps = when (repeatMode) {
                        RepeatMode.OnIterationFinish -> if (currentJob.isActive) iterations else startIteration
                        else -> iterations
                    }

                    // Int.MAX_VALUE steps go through runInfiniteFrames rather than a single frame
                    // clock wait.
                    val finishedNormally = if (endSteps == Int.MAX_VALUE) {
                        runInfiniteFrames { frameTime -> animatable.onFrame(frameTime, endSteps) }
                    } else {
                        coroutineContext.frameClock
                            .awaitFrame { frameTime -> animatable.onFrame(frameTime, endSteps) }
                    }
                } while (finishedNormally)
            }
            // If the caller was cancelled while the loop ran, this throws, so the catch below
            // still clears playing before rethrowing.
            coroutineContext.ensureActive()
        } catch (e: Throwable) {
            animatable.setPlaying(false)
            throw e
        }
        animatable.setPlaying(false)
    }
}
