/*
 * Runs a frame-by-frame progress animation over a CameraLook, with a step count, clipping to a
 * ProgressClip range, speed and direction taken from a scale, and optional reversing on even
 * steps. animateToWithParams stores all settings, then loops on withFrameNanos and calls
 * advanceFrame each frame until it returns false; animateTo only sets the spec and the progress.
 * Both run their writes inside the same MutatorQueue. setProgress keeps two values: the raw one
 * that advanceFrame adds to, and the exposed one, which may be snapped to frames.
 */
package unnamed

import androidx.compose.runtime.withFrameNanos

class AnimatableState(

  ) : ScrollAnimator {

    private val isRunningFlag = StateFactory.mutableState(false) // isRunning
    private val stepIndex = StateFactory.mutableState(1)  // step
    private val targetStep = StateFactory.mutableState(1)  // targetStep
    private val isPlayingState = StateFactory.mutableState(false)
    private val offsetSpecState = StateFactory.mutableState<ProgressClip?>(null)
    private val scaleState = StateFactory.mutableState(1f)
    // when set, progress is snapped to whole frames of the current spec
    private val reversed = StateFactory.mutableState(false)
    /**
     * With reverse-on-repeat set, even steps run reversed. For example, scale 1 at step 2 gives -1.
     */
    private val direction = StateFactory.derivedState {  // direction
        if (reversed.value && stepIndex.value % 2 == 0) -scaleState.value else scaleState.value
    }

    private val currentSpecState =  StateFactory.mutableState<CameraLook?>(null)

    /**
     * Unsnapped progress. advanceFrame adds to this rather than to fraction, so snapping never
     * loses elapsed time between frames.
     */
    private val fractionLeft = StateFactory.mutableState(0f)  // lastProgress

    private val fraction = StateFactory.mutableState(0f)  // finalizeProgress

    /**
     * Long.MIN_VALUE means no frame has been seen yet; the next frame then counts as zero elapsed
     * time.
     */
    private val lastFrameTime = StateFactory.mutableState(Long.MIN_VALUE)  // lastFrameTimeNanos

    /**
     * Where a run ends: the clip's start when scale is negative, otherwise its end. Without a clip
     * this is 0 or 1, and without a spec it is 0. It follows the sign of scale, not direction.
     */
    private val targetFraction = StateFactory.derivedState { // targetProgress
        currentSpecState.value?.let { spec ->
            when {
                scaleState.value < 0f -> offsetSpecState.value?.getStartFraction(spec) ?: 0f
                else             -> offsetSpecState.value?.getEndFraction(spec) ?: 1f
            }
        } ?: 0f
    }

    private val mutatorMutex: MutatorQueue = MutatorQueue()

    init {
        StateFactory.derivedState {
            step == targetStep.value && progress == targetProgress
        }
    }

    val targetProgress: Float
        get() = targetFraction.value

    override val value
        get() = fraction.value

    override val isPlaying: Boolean
        get() = isPlayingState.value

    override val scale: Float
        get() = scaleState.value

    override val progress: Float
        get() = fraction.value

    override val step: Int
        get() = stepIndex.value

    override val currentSpec: CameraLook?
        get() = currentSpecState.value

    override val offsetSpec:  ProgressClip?
        get() = offsetSpecState.value

    fun setStep(step: Int) {
        stepIndex.value = step
    }

    /**
     * Stores the raw value in fractionLeft. When reversed is set and a spec exists, it rounds the
     * exposed value down to a multiple of 1 / frameRate.
     */
    fun setProgress(progress: Float) {
        var adjustedProgress = progress
        fractionLeft.value = adjustedProgress

        if (reversed.value) {
            adjustedProgress = currentSpecState.value?.let { spec ->
                adjustedProgress - adjustedProgress % (1 / spec.frameRate)
            } ?: adjustedProgress
        }

        fraction.value = adjustedProgress
    }

    private fun setRunningFlag(playing: Boolean) {
       isRunningFlag.value = playing
    }

    /**
     * Returns true while the frame loop should keep going, and false once the last step is passed
     * or the clip range is empty.
     */
    private fun advanceFrame(
        iterations: Int,
        frameTimeNanos: Long
    ): Boolean {
        val composition = currentSpecState.value ?: return true

        val deltaNanos = if (lastFrameTime.value == Long.MIN_VALUE) 0L else frameTimeNanos - lastFrameTime.value
        lastFrameTime.value = frameTimeNanos

        val startProgress = offsetSpecState.value?.getStartFraction(composition) ?: 0f
        val endProgress = offsetSpecState.value?.getEndFraction(composition) ?: 1f
        val progressChange = (deltaNanos / 1_000_000) / composition.durationMillis() * direction.value
        // How far the raw progress has crossed the boundary it is heading for: past endProgress
        // going forward, below startProgress going backward. A negative value means it has not
        // crossed yet.
        val proposedProgress = (fractionLeft.value + progressChange).let {
            if (direction.value < 0) startProgress - it else it - endProgress
        }

        if (startProgress == endProgress) {
            setProgress(startProgress)
            return false
        }

        // Not crossed yet: the change is added to the raw value clamped into the clip range.
        if(proposedProgress < 0) {
            setProgress(fractionLeft.value.coerceIn(startProgress, endProgress) + progressChange)
            return true
        }

        // Example: start 0, end 1, raw 0.9 and change 0.3 going forward give an overshoot of 0.2.
        // That is 0 whole spans and 1 consumed step, so at step 1 of 3 the step becomes 2 and
        // progress becomes 0 + 0.2.
        val rawProgress = proposedProgress / (endProgress - startProgress)
        val newProgress = rawProgress.toInt()
        val consumedCycles = newProgress + 1

        // Crossing past the final step ends the run at targetProgress on the last step.
        if (stepIndex.value + consumedCycles > iterations) {
            setProgress(targetProgress)
            setStep(iterations)
            return false
        }

        setStep(stepIndex.value + consumedCycles)
        val cycleRemainder = proposedProgress - (newProgress *  (endProgress - startProgress))
        setProgress( if (direction.value < 0) endProgress - cycleRemainder else startProgress + cycleRemainder)
        return true
    }


    override suspend fun animateTo(
        compositionInput: CameraLook?,
        progress: Float,
        immediate: Boolean
    ) {
        return mutatorMutex.mutate {
            setRunningFlag(true)
            currentSpecState.value = compositionInput

            setProgress(progress)

            // immediate jumps the step to targetStep but leaves progress at the value passed in.
            if (immediate) {
                setStep(targetStep.value)
            }

            setRunningFlag(false)
        }
    }

    override suspend fun animateToWithParams(
        compositionInput: CameraLook?,
        iterations: Int,
        targetIterations: Int,
        reverseOnRepeat: Boolean,
        lottieScale: Float,
        lottieClipSpec: ProgressClip?,
        progressInput: Float,
        isPlaying: Boolean,
        repeatMode: RepeatBehavior,
        initialProgress: Boolean
    ) {
        return mutatorMutex.mutate {
            setRunningFlag(true)
            currentSpecState.value = compositionInput
            isPlayingState.value = isPlaying
            setStep(iterations)
            targetStep.value = targetIterations

            scaleState.value = lottieScale

            offsetSpecState.value = lottieClipSpec

            reversed.value = reverseOnRepeat

            setProgress(progressInput)
            // Resets the frame clock so that time before this call is not counted as the first
            // frame's delta.
            lastFrameTime.value = Long.MIN_VALUE

            try {
                if (isPlaying) {
                    // Each pass waits for the next frame. targetIterations is the step limit,
                    // while iterations only sets the starting step.
                    while (withFrameNanos { frameTimeNanos -> advanceFrame(targetIterations, frameTimeNanos) }) {
                        // keep stepping until the last iteration has been reached
                    }
                }
            } finally {
                // Cleared in finally, so the running flag is reset even when the frame loop is
                // cancelled.
                setRunningFlag(false)
            }
        }
    }
}
