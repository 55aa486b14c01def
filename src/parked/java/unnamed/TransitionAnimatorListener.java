/*
 * Tracks running animators for a transition. When an animator starts, it is added to the
 * transition's n collection. When it ends, it is removed from both that collection and the
 * animators collection.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.transition.Transition;

public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final AnimatorCollection animators;
    public final Transition transition;

    public TransitionAnimatorListener(Transition transition, AnimatorCollection animators) {
        this.transition = transition;
        this.animators = animators;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // An animator that ends without having started is still removed from both collections.
        this.animators.remove(animator);
        this.transition.n.remove(animator);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.transition.n.add(animator);
    }
}
