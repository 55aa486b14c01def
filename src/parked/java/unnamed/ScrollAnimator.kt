/*
 * Declares animation control over a composition. A defaults helper fills most arguments from the
 * animator's current state and forwards them to animateToWithParams.
 */
package unnamed

interface ScrollAnimator : AnimationProgressState {
    object ScrollAnimatorDefaults {
        /**
         * Always starts from the current frame and passes false for both ignoreFrame and
         * repeatDelay.
         */
        suspend fun ScrollAnimator.`animateToWithDefaults`(
            composition: Composition?,
            frame: Int,
            looping: Boolean = this.isLooping(),
            speed: Float = this.getSpeed(),
            clipSpec: MarkerProgress?,
            initialProgress: Float = if (speed < 0f) composition?.run {
                clipSpec?.getEndFraction(
                    composition
                ) ?: 1f
            }
                ?: 1f else composition?.run {
                clipSpec?.getStartFraction(composition) ?: 0f
            } ?: 0f,
            repeatMode: RepeatMode = RepeatMode.Immediately,
        ): Unit {
            return this.animateToWithParams(
                composition,
                this.getFrame(),
                frame,
                looping,
                speed,
                clipSpec,
                initialProgress,
                false,
                repeatMode,
                false
            )
        }
    }

    suspend fun animateTo(
        composition: Composition?,
        initialProgress: Float,
        ignoreFrame: Boolean
    ): Unit

    @Suppress("UNUSED_PARAMETER")
    suspend fun animateToWithParams(
        composition: Composition?,
        startFrame: Int,
        endFrame: Int,
        looping: Boolean,
        speed: Float,
        clipSpec: MarkerProgress?,
        initialProgress: Float,
        ignoreFrame: Boolean,
        repeatMode: RepeatMode,
        repeatDelay: Boolean
    ): Unit
}
