/*
 * On each animator frame, reads the animated fraction, interpolates the shared drawable state to
 * it, applies that state to the drawable and asks for a redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedDrawable drawable;
    public final AnimatedDrawable.State state;

    public AnimationUpdateListener(AnimatedDrawable drawable, AnimatedDrawable.State state) {
        this.drawable = drawable;
        this.state = state;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other value type fails this cast.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        AnimatedDrawable drawable = this.drawable;
        AnimatedDrawable.State state = this.state;
        drawable.getClass();
        AnimatedDrawable.interpolateState(floatValue, state);
        drawable.applyFraction(floatValue, state, false);
        drawable.invalidateSelf();
    }
}
