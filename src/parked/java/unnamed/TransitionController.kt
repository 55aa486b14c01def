/*
 * Declares how a transition host is animated to a state: either to a given progress, or with a
 * full spec of iterations, direction, speed, clip and mode. Defaults.animateWithSpec takes the
 * controller's current values in place of flagged arguments, then calls the controller's own
 * animateWithSpec.
 */
package unnamed

interface TransitionController : TransitionHost {
    fun animateTo(state: TransitionState?, progress: Float, immediate: Boolean, continuation: TaskContinuation): Any?

    fun animateWithSpec(
        state: TransitionState?,
        startIndex: Int,
        repeatCount: Int,
        reverse: Boolean,
        speed: Float,
        clip: ProgressClip?,
        initialProgress: Float,
        immediate: Boolean,
        mode: IterationMode,
        force: Boolean,
        continuation: TaskContinuation
    ): Any?

    object Defaults {
        // Bits set in mask mark the arguments that take their default values.
        @JvmStatic
        fun animateWithSpec(
            controller: TransitionController,
            state: TransitionState?,
            repeatCount: Int,
            reverse: Boolean,
            speed: Float,
            clip: ProgressClip?,
            initialProgress: Float,
            mode: IterationMode?,
            continuation: TaskContinuation,
            mask: Int
        ): Any? {
            // The start index always comes from currentIteration, whatever the mask says.
            val startIndex = controller.currentIteration()
            val resolvedReverse = if ((mask and 8) != 0) controller.isReversed() else reverse
            var resolvedSpeed = speed
            // Speed is resolved before progress because the default progress depends on its sign.
            if ((mask and 0x10) != 0) {
                resolvedSpeed = controller.currentSpeed()
            }
            var resolvedProgress = initialProgress
            if ((mask and 0x40) != 0) {
                // Playing backwards starts from the end of the clip, forwards from its start.
                resolvedProgress = 0.0f
                // For example, speed -1 with a null state gives 1.0, and speed 2 with a null state
                // stays 0.0. Speed -1 with a state but no clip also gives 1.0.
                if (!(resolvedSpeed < 0.0f) || state != null) {
                    if (state != null) {
                        if (!(resolvedSpeed < 0.0f)) {
                            if (clip != null) {
                                resolvedProgress = clip.startProgress(state)
                            }
                        } else if (clip != null) {
                            resolvedProgress = clip.endProgress(state)
                        } else {
                            resolvedProgress = 1.0f
                        }
                    }
                } else {
                    resolvedProgress = 1.0f
                }
            }
            // Bit 0x100 forces Immediately. Without it, a null mode makes the !! below throw
            // NullPointerException.
            val resolvedMode = if ((mask and 0x100) != 0) IterationMode.Immediately else mode
            // immediate and force are always passed as false here.
            return controller.animateWithSpec(
                state, startIndex, repeatCount, resolvedReverse, resolvedSpeed, clip, resolvedProgress, false,
                resolvedMode!!, false, continuation
            )
        }
    }
}
