package com.ralvevan.facerrel.ui.views.popupcards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import unnamed.FacerPremiumShowRunnable;

/**
 * Base for the premium upsell card. Every constructor ends in initialize, which builds the content
 * and then posts the show logic.
 */
public abstract class FacerPremiumView extends FrameLayout {

    public static final int DEFAULT_COUNT = 0;
    /**
     * Converting milliseconds to milliseconds leaves the value unchanged: 700 ms.
     */
    public static final long ANIMATION_DURATION = TimeUnit.MILLISECONDS.toMillis(700);

    static {
        TimeUnit.SECONDS.toMillis(1L);
    }

    public Context context;
    public boolean dismissed = false;

    public FacerPremiumView(final Context context) {
        super(context);
        // Assign local variable
        this.context = context;
        // Initialize view
        initialize();
    }

    public FacerPremiumView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Assign local variable
        this.context = context;
        // Initialize view
        initialize();
    }

    public FacerPremiumView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Assign local variable
        this.context = context;
        // Initialize view
        initialize();
    }

    /**
     * Runs inside the base constructor, so createView executes before any subclass constructor
     * body or field initializer. Implementations must not rely on their own fields. The show
     * runnable is posted so it runs later on the view's queue, not during construction.
     */
    public final void initialize() {
        this.createView();

        // Post an invocation of the enter-view logic
        super.post(new FacerPremiumShowRunnable(this));
    }

    /**
     * Abstract method to trigger the implementing classes to construct their respective views.
     *
     * @return The top-level {@link View} created by the implementing class.
     */
    public abstract View createView();

}
