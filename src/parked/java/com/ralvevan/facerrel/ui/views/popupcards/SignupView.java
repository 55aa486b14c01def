package com.ralvevan.facerrel.ui.views.popupcards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import unnamed.SignupShowRunnable;

/**
 * Base for the sign-up card. Every constructor ends in initialize, which builds the content and
 * then posts the show logic.
 */
public abstract class SignupView extends FrameLayout {

    public static final int DEFAULT_COUNT = 0;
    public static final long ANIMATION_DURATION = TimeUnit.MILLISECONDS.toMillis(700);

    static {
        TimeUnit.SECONDS.toMillis(1L);
    }

    public boolean dismissed = false;

    public SignupView(Context context) {
        super(context);
        // Initialize view
        initialize();
    }

    public SignupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Initialize view
        initialize();
    }

    public SignupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Initialize view
        initialize();
    }

    /**
     * Initialize the SignupView view by instructing the implementation to inflate its own content
     * through {@link #createView()}, then posting the enter-view logic.
     */
    public final void initialize() {
        // Runs inside the base constructor, so createView executes before any subclass constructor
        // body or field initializer. The show runnable is posted rather than run, so it executes
        // later from the view's queue.
        this.createView();

        // Post an invocation of the enter-view logic
        super.post(new SignupShowRunnable(this));
    }

    /**
     * Abstract method to trigger the implementing classes to construct their respective views.
     *
     * @return The top-level {@link View} created by the implementing class.
     */
    public abstract View createView();

}
