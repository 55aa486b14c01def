/*
 * Collects property animators for a group of views and starts them as one AnimatorSet, together
 * with those of every ViewAnimator registered in the shared settings. Each property animation adds
 * one ObjectAnimator per target view. startAnimations gathers the animators of all ViewAnimators
 * listed in settings.viewAnimators and applies the settings' repeat count and mode to each. It
 * then plays them together with the settings' duration, start delay, optional interpolator and a
 * listener built from the settings.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.BaseInterpolator;

import java.util.ArrayList;

public final class ViewAnimator {
    public final ArrayList animators = new ArrayList();
    public final AnimationSettings settings;
    public final View[] targetViews;

    public ViewAnimator(AnimationSettings animationSettings, View... viewArr) {
        this.settings = animationSettings;
        this.targetViews = viewArr;
    }

    public final void addPropertyAnimation(String str, float... fArr) {
        for (View view : this.targetViews) {
            // One animator is added per view, so with two target views fadeOut adds two animators,
            // each stepping alpha through the same keyframes.
            this.animators.add(ObjectAnimator.ofFloat(view, str, fArr));
        }
    }

    public final void fadeOut() {
        addPropertyAnimation("alpha", 1.0f, 0.75f, 0.5f, 0.25f, 0.0f);
    }

    public final void startAnimations() {
        AnimationSettings animationSettings = this.settings;
        animationSettings.getClass();
        ArrayList arrayList = new ArrayList();
        // Only animators registered in the settings are started; this instance's own list takes
        // part only if this instance appears in viewAnimators.
        ArrayList arrayList2 = animationSettings.viewAnimators;
        int size = arrayList2.size();
        for (int i = 0; i < size; i++) {
            arrayList.addAll(((ViewAnimator) arrayList2.get(i)).animators);
        }
        for (int i2 = 0; i2 < size; i2++) {
            ((ViewAnimator) arrayList2.get(i2)).getClass();
        }
        int i3 = 0;
        while (true) {
            int size2 = arrayList.size();
            int i4 = animationSettings.repeatCount;
            int i5 = animationSettings.repeatMode;
            if (i3 >= size2) {
                break;
            }
            Animator animator = (Animator) arrayList.get(i3);
            // Repeat settings apply only to ValueAnimator instances; the ObjectAnimators created
            // by addPropertyAnimation qualify.
            if (animator instanceof ValueAnimator) {
                ValueAnimator valueAnimator = (ValueAnimator) animator;
                valueAnimator.setRepeatCount(i4);
                valueAnimator.setRepeatMode(i5);
            }
            i3++;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(arrayList);
        // AnimatorSet.setDuration replaces every child's own duration with this one value.
        animatorSet.setDuration(animationSettings.duration);
        animatorSet.setStartDelay(animationSettings.startDelay);
        BaseInterpolator interpolator = animationSettings.interpolator;
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        animatorSet.addListener(new SettingsAnimatorListener(animationSettings));
        animatorSet.start();
    }
}
