package com.ralvevan.facerrel.ui.views.popupcards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import unnamed.LongPreferenceValue;
import unnamed.PopupCardHideAnimationListener;
import unnamed.PopupCardShowRunnable;
import unnamed.PreferenceValue;
import unnamed.SlideAnimation;

/**
 * A dismissible, animated view container.
 */
public abstract class PopupCard extends FrameLayout {

    public static final int DEFAULT_COUNT = 0;
    public static final long ANIMATION_DURATION = TimeUnit.MILLISECONDS.toMillis(700);

    static {
        TimeUnit.SECONDS.toMillis(1L);
    }

    public boolean dismissed = false;

    public PopupCard(Context context) {
        super(context);
        // Initialize view
        initialize();
    }

    public PopupCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Initialize view
        initialize();
    }

    public PopupCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Initialize view
        initialize();
    }

    /**
     * Records the last-seen time of this card and animates it out.
     */
    public void hide() {
        // Update the 'last-seen' timestamp
        new LongPreferenceValue(getContext(), getClass().getSimpleName() + "-LastSeenTime").set(System.currentTimeMillis());

        // Post an invocation of the exit-view logic
        super.post(new Runnable() {
            // The last-seen time was already stamped synchronously above; only the exit animation
            // waits for the view's message queue.
            @Override
            public void run() {

                // Create an animation to hide the view
                Animation exitAnimation = new SlideAnimation(PopupCard.this, 0, getHeight());
                // getHeight is read when the runnable runs, after layout, so the slide covers the
                // card's full measured height.
                exitAnimation.setDuration(ANIMATION_DURATION);
                exitAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                exitAnimation.setAnimationListener(new PopupCardHideAnimationListener(PopupCard.this));
                PopupCard.this.startAnimation(exitAnimation);
            }
        });
    }

    /**
     * Initialize the PopupCard view by instructing the implementation to inflate its own content
     * through {@link PopupCard#createView()}, then posting the enter-view logic.
     */
    public final void initialize() {
        // Called from the base constructors, so createView runs before subclass constructor bodies
        // and field initializers. Subclass fields are still unset inside it.
        this.createView();

        // Post an invocation of the enter-view logic
        super.post(new PopupCardShowRunnable(this));
    }

    /**
     * Abstract method to trigger the implementing classes to construct their respective views.
     *
     * @return The top-level {@link View} created by the implementing class.
     */
    public abstract View createView();

    /**
     * Marks this view as dismissed if it is dismissible, and returns the dismissed state.
     *
     * @return The current 'dismissed' state.
     */
    public boolean checkDismissed() {
        // Update dismiss flag if view is dismissible
        if (this.isDismissible()) {
            // The flag is never cleared here. A dismissible card reports dismissed on every call
            // from the first one on; a non-dismissible card just returns the current flag.
            this.dismissed = true;
        }

        return this.dismissed;
    }

    // ***** Dismissible *****

    /**
     * Returns whether or not this view is dismissible.
     *
     * @return true if dismissible; false, otherwise.
     */
    public abstract boolean isDismissible();

    /**
     * Returns the last-seen time of this PopupCard or 0 if it has not been shown before.
     *
     * @return The last-seen time of this PopupCard or 0 if it has not been shown before.
     */
    public long getLastSeenTime() {
        // The key is the runtime class's simple name plus "-LastSeenTime", the same key hide()
        // writes. Each subclass keeps its own timestamp, and renaming a subclass starts it again
        // at 0.
        PreferenceValue<Long> lastSeenPreference = new LongPreferenceValue(getContext(),
                getClass().getSimpleName() + "-LastSeenTime");
        // A missing value maps to 0, meaning the card has never been hidden.
        return (lastSeenPreference.get() != null) ?
                lastSeenPreference.get() : 0;
    }
}
