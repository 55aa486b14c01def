package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Pulses the my-faces tab's ready star (WatchboxReadyStar): its animator runs 0 to 2 each two
 * seconds, and the star grows to 1.2 times its size and back once a second.
 */
public final class WatchboxAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View star;

    public WatchboxAnimatorUpdateListener(View star) {
        this.star = star;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        float scale = 1f + 0.2f * (1f - Math.abs(1f - (value % 1f) * 2f));
        this.star.setScaleX(scale);
        this.star.setScaleY(scale);
    }
}
