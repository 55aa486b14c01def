package com.ralvevan.facerrel.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import unnamed.WatchfaceObject;
import unnamed.SlideAnimator;
import unnamed.SlideInEndListener;
import unnamed.SlideInLayoutListener;
import unnamed.XX3;
import unnamed.ze;

/**
 * Starts the slide-in. It runs the root container animation with an end listener, then runs one
 * fade and one slide per child view.
 */
public final class SlideInClickListener implements View.OnClickListener {
    // ANIMATOR
    public final SlideAnimator animator;
    public final WatchfaceObject watchface;
    public final WatchfaceDetailFragment fragment;

    /**
     * Constructs a {@link View.OnClickListener} implementation for the slide in animation.
     *
     * @param fragment  The owning fragment.
     * @param animator  The {@link SlideAnimator} instance holding the views to animate.
     * @param watchface The {@link WatchfaceObject} this listener belongs to.
     */
    public SlideInClickListener(final WatchfaceDetailFragment fragment,
                                     final SlideAnimator animator,
                                     final WatchfaceObject watchface) {
        this.fragment = fragment;
        this.animator = animator;
        this.watchface = watchface;
    }

    @Override
    public final void onClick(final View view) {
        // First, initialize the AnimationHolder.
        this.animator.holder = new AnimationHolder(this);

        // Then, add an OnGlobalLayoutListener.
        final View rootView = this.animator.rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new SlideInLayoutListener(this.animator));

        // Run the animation of the root container view, notifying the end listener when done.
        ze rootAnimation = XX3.a(rootView);
        rootAnimation.a();
        XX3 rootSettings = rootAnimation.a;
        rootSettings.b = 300L;
        rootSettings.h = new SlideInEndListener(this.animator);
        rootAnimation.c();

        // Animate each child view with a staggered delay, sliding alternately left and right.
        final TextView titleView = this.animator.titleView;
        final AppCompatButton actionButton = this.animator.actionButton;
        // This order fixes both the stagger and the direction. Reordering changes which view moves
        // first and which way it slides.
        final View[] childViews = {
                this.animator.iconView, this.animator.subtitleView,
                titleView, actionButton
        };
        int position = 0;
        boolean alternate;
        for (View viewToAnimate : childViews) {
            // Toggle the alternate flag.
            alternate = (position + 1) % 2 == 0;

            // Animate the view.
            ze fadeAnimation = XX3.a(viewToAnimate);
            fadeAnimation.a();
            XX3 fadeSettings = fadeAnimation.a;
            fadeSettings.b = 300L;
            // The value grows by 100 per view: 0, 100, 200, 300. The slide reuses it, so each
            // view's fade and slide share it.
            long startDelay = fadeSettings.c = position * 100;
            ze slideAnimation = XX3.a(viewToAnimate);
            XX3 slideSettings = slideAnimation.a;
            slideSettings.b = 300L;
            slideSettings.c = startDelay;
            if (alternate) {
                slideAnimation.b("translationX", -1000f);
            } else {
                slideAnimation.b("translationX", 1000f);
            }
            fadeAnimation.c();
            slideAnimation.c();
            position++;
        }
    }
}
