/*
 * Runs an endless animation on a star image while the view is visible and animators are enabled
 * system-wide, handing each frame to WatchboxAnimatorUpdateListener, and tears it down otherwise.
 * onVisibilityAggregated creates the animator at most once per visible period. Both it and
 * onDetachedFromWindow cancel the animator, drop it and reset the scale to 1.
 */
package com.ralvevan.facerrel.ui.views.bottomnavbar

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import unnamed.WatchboxAnimatorUpdateListener

class WatchboxReadyStar : AppCompatImageView {
    var animator: ValueAnimator? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onDetachedFromWindow() {
        // Stop and drop the animator
        animator?.cancel()
        animator = null

        // Reset the scale in each direction
        scaleX = 1f
        scaleY = 1f

        super.onDetachedFromWindow()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible && ValueAnimator.areAnimatorsEnabled()) {
            if (null == animator) {
                // Counts linearly from 0 to 2 every 2000 ms and repeats forever; the null check
                // above keeps repeated visible callbacks from stacking animators.
                animator = ValueAnimator.ofFloat(0f, 2f)
                animator!!.duration = 2000L
                animator!!.repeatCount = ValueAnimator.INFINITE
                animator!!.interpolator = LinearInterpolator()
                animator!!.addUpdateListener(WatchboxAnimatorUpdateListener(this))
                animator!!.start()
            }
        } else {
            // Stop and drop the animator
            animator?.cancel()
            animator = null

            // Reset the scale in each direction
            scaleX = 1f
            scaleY = 1f
        }
    }

}
