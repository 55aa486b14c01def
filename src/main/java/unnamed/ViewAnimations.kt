/*
 * Builds view animations: a vertical slide and a centered grow-in as view Animations, and a
 * background color fade driven by a ValueAnimator. The two Animation builders attach the animation
 * with setAnimation rather than startAnimation. The color builder returns its animator unstarted,
 * so the caller has to call start() on it.
 */
package unnamed

import android.animation.Animator.AnimatorListener
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.Interpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

object ViewAnimations {

    private fun applyAnimatedColor(
        view: View,
        animator: ValueAnimator,
    ) {
        // The cast holds because setIntValues combined with ArgbEvaluator makes each animated
        // value an Int holding a packed ARGB color.
        val animatedValue =
            animator.animatedValue
                as Int
        view.setBackgroundColor(animatedValue)
    }

    fun animateViewByTranslation(
        view: View,
        deltaFromY: Float,
        deltaToY: Float,
        duration: Int,
        interpolator: Interpolator?,
        animCallback: AnimationListener?,
    ): Animation {
        // X offsets are 0, so the view moves only vertically, by absolute pixel offsets from its
        // position; from 100f to 0f, for example, slides it up into place.
        val translateAnimation = TranslateAnimation(0f, 0f, deltaFromY, deltaToY)
        translateAnimation.setDuration(duration.toLong())
        translateAnimation.setInterpolator(interpolator)
        animCallback?.let { translateAnimation.setAnimationListener(it) }
        view.setAnimation(translateAnimation)
        return translateAnimation
    }

    fun animateViewColor(
        view: View,
        duration: Int,
        colorStart: Int,
        colorEnd: Int,
        animCallback: AnimatorListener?,
    ): ValueAnimator {
        val colorAnimation = ValueAnimator()
        colorAnimation.setDuration(duration.toLong())
        colorAnimation.setIntValues(colorStart, colorEnd)
        // ArgbEvaluator interpolates each channel on its own, so the fade passes through real
        // in-between colors instead of stepping through raw Int values.
        colorAnimation.setEvaluator(ArgbEvaluator())
        colorAnimation.addUpdateListener { applyAnimatedColor(view, it) }
        animCallback?.let { colorAnimation.addListener(it) }
        return colorAnimation
    }

    fun animateViewSmallToLarge(
        view: View,
        duration: Int,
        interpolator: Interpolator?,
        animCallback: AnimationListener?,
    ): Animation {
        // Scales both axes from nothing to full size, with the pivot at 0.5 of the view's own
        // width and height, which is its center.
        val scale =
            ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale.setDuration(duration.toLong())
        scale.setInterpolator(interpolator)
        animCallback?.let { scale.setAnimationListener(it) }
        view.setAnimation(scale)
        return scale
    }
}
