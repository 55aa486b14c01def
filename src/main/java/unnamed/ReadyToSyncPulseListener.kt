package unnamed

import android.animation.ValueAnimator
import android.view.View

/** Scales and fades the ready-to-sync button with the pulse animator's value. */
class ReadyToSyncPulseListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        view.scaleX = value
        view.scaleY = value
        view.alpha = value
    }
}
