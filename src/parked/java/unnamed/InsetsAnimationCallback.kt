package unnamed

import android.os.Build
import android.view.View

/**
 * Insets animation callback that forwards applied and animated insets to an [InsetsStateHolder].
 */
internal class InsetsAnimationCallback(
    val insetsHolder: InsetsStateHolder,
) : InsetsAnimation.Callback(if (!insetsHolder.consumes) 1 else 0), // dispatch mode depends on whether insets are consumed
    Runnable,
    InsetsApplyListener, View.OnAttachStateChangeListener {

    /**
     * onPrepare sets both flags, onStart clears only animationRunning, and onEnd or run clears
     * both.
     */
    var animationRunning = false
    var dispatchPending = false
    var lastInsets: InsetsSnapshot? = null

    /**
     * Requesting insets on attach makes onApplyWindowInsets run with the current window state.
     */
    override fun onViewAttachedToWindow(view: View) = view.requestApplyInsets()

    override fun onViewDetachedFromWindow(view: View) = Unit

    /**
     * Applies the insets of a running animation frame.
     */
    override fun onProgress(insets: InsetsSnapshot, runningAnimations: List<InsetsAnimation>): InsetsSnapshot {
        InsetsStateHolder.update(insetsHolder, insets)
        // Returning CONSUMED when the holder consumes keeps child views from receiving these
        // insets.
        return if (insetsHolder.consumes) InsetsSnapshot.CONSUMED else insets
    }

    /**
     * Clears the running flag and returns the given [bounds] unchanged.
     */
    override fun onStart(animation: InsetsAnimation, bounds: InsetsAnimation.Bounds): InsetsAnimation.Bounds {
        animationRunning = false
        return bounds
    }

    /**
     * Marks an animation as running with a dispatch pending.
     */
    override fun onPrepare(animation: InsetsAnimation) {
        animationRunning = true
        dispatchPending = true
    }

    /**
     * Applies the last saved insets if the animation had a duration, then clears them.
     */
    override fun onEnd(animation: InsetsAnimation) {
        animationRunning = false
        dispatchPending = false
        val lastInsets = lastInsets
        // Only animations with a duration reapply the saved insets; a zero-duration end just drops
        // them.
        if (animation.impl.durationMillis() > 0 && lastInsets != null) {
            val types = lastInsets.insets
            insetsHolder.animationSource.setInsets(InsetsConverter.convert(types.insetsOf(8)))
            insetsHolder.animationTarget.setInsets(InsetsConverter.convert(types.insetsOf(8)))
            InsetsStateHolder.update(insetsHolder, lastInsets)
        }
        this.lastInsets = null
    }

    override fun onApplyWindowInsets(view: View, windowInsets: InsetsSnapshot): InsetsSnapshot {
        // Saved so onEnd or run can apply the final insets once the animation finishes.
        this.lastInsets = windowInsets
        val types = windowInsets.insets
        val transformedInsets = InsetsConverter.convert(types.insetsOf(8))
        // The target is always updated, but the source only when no animation is running or
        // pending.
        insetsHolder.animationTarget.setInsets(transformedInsets)

        if (!animationRunning) {
            // Between onPrepare and onEnd the source keeps the old insets, so the animation runs
            // from old to new.
            if (!dispatchPending) {
                insetsHolder.animationSource.setInsets(InsetsConverter.convert(types.insetsOf(8)))
                InsetsStateHolder.update(insetsHolder, windowInsets)
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            // On API 30 the saved insets are applied again from run()
            view.post(this)
        }

        return if (insetsHolder.consumes) InsetsSnapshot.CONSUMED else windowInsets
    }

    override fun run() {
        // Acts only if the animation is still flagged as running, and clears lastInsets so a later
        // onEnd has nothing to reapply.
        if (animationRunning) {
            animationRunning = false
            dispatchPending = false
            val lastInsets = lastInsets
            if (lastInsets != null) {
                insetsHolder.animationSource.setInsets(InsetsConverter.convert(lastInsets.insets.insetsOf(8)))
                InsetsStateHolder.update(insetsHolder, lastInsets).also { this.lastInsets = null }
            }
        }
    }
}
