/*
 * Applies text replacements to a Lottie view, then plays it when playing and not restarting, or
 * else pauses and rewinds to the start.
 */
package unnamed

import com.airbnb.lottie.LottieAnimationView

class LottieAnimationUpdater(
    private val textReplacements: Map<Class<*>, String>,
    private val restarting: Boolean,
    private val playing: Boolean
) : (LottieAnimationView) -> Unit {
    override fun invoke(lottie: LottieAnimationView) {
        lottie.setTextDelegate(LineStripMapper(textReplacements))
        if (!restarting && playing) {
            if (!lottie.isAnimating) {
                lottie.playAnimation()
            }
        } else {
            lottie.pauseAnimation()
            lottie.setProgress(0f)
        }
    }
}
