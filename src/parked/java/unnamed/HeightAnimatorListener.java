/*
 * Animator listener that copies each animated Integer into the stored layout params' height and
 * reapplies them to host.view, so the view resizes on every frame. The animator must produce
 * Integer values, or the cast throws.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final TouchSwipeListener host;
    public final ViewGroup.LayoutParams layoutParams;

    public HeightAnimatorListener(TouchSwipeListener host, ViewGroup.LayoutParams layoutParams) {
        this.host = host;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.layoutParams.height = ((Integer) animator.getAnimatedValue()).intValue();
        this.host.view.setLayoutParams(this.layoutParams);
    }
}
