package com.ralvevan.facerrel.ui.views.popupcards;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.ralvevan.facerrel.R;

import java.util.concurrent.TimeUnit;

import unnamed.RateFacerHideAnimationListener;
import unnamed.RateFacerLayoutListener;
import unnamed.SlideAnimation;

/**
 * A dynamic popup view that is used to request user's rating for the Facer application.
 */
public class RateFacerView extends FrameLayout {

    /**
     * The duration for the contracting collapse animation of the view.
     */
    public static final long ANIMATION_DURATION = TimeUnit.MILLISECONDS.toMillis(700);

    /**
     * The distance used by the dismiss animation.
     */
    public int slideDistance;

    /**
     * A {@link ViewFlipper} to navigate between this view's collection of
     * {@link RateFacerChildView} instances.
     */
    public ViewFlipper flipper;

    /**
     * A flag for the display-status of the view.
     */
    public boolean dismissed = false;

    /**
     * A flag for the initialization status of the view.
     */
    public boolean initialized = false;

    /**
     * A {@link Context} for operations that require one.
     */
    public Context context;

    /**
     * Constructor: Used to create a view with a provided {@link Context} but default views.
     *
     * @param context A {@link Context} for operations that require one.
     */
    public RateFacerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructor: Used to create a view with an {@link AttributeSet} that is assigned to the
     * {@link FrameLayout} parent.
     *
     * @param context A {@link Context} for operations that require one.
     * @param attrs   An {@link AttributeSet} to be assigned to the {@link FrameLayout} parent.
     */
    public RateFacerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Records that the rating popup was displayed and animates the view out.
     */
    public static void dismiss(final RateFacerView view) {
        // Remember that the rating popup has been displayed
        PreferenceManager.getDefaultSharedPreferences(view.context).edit()
                .putBoolean("rateAlreadyDisplayed", true)
                .apply();

        // Create an animation to hide the view
        Animation exitAnimation = new SlideAnimation(view, 0, view.slideDistance);
        // The slide length is taken from slideDistance as it stands when dismiss is called.
        exitAnimation.setDuration(ANIMATION_DURATION);
        exitAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        exitAnimation.setAnimationListener(new RateFacerHideAnimationListener(view));
        // Cancels any animation still running on the popup so the exit slide starts cleanly.
        // dismissed is set at once, before the slide ends, and apply() above writes the preference
        // asynchronously.
        view.clearAnimation();
        view.startAnimation(exitAnimation);

        // Update the popup's status
        view.dismissed = true;
    }

    /**
     * Animates the image of the {@link RateFacerChildView} at the given position.
     */
    public static void expandChild(final RateFacerView view, int position) {
        // Retrieve the specific child view
        View child = view.flipper.getChildAt(position);
        // An out-of-range position gives null from getChildAt, which fails this check, as does any
        // child that is not a RateFacerChildView; both are skipped.
        if (child instanceof RateFacerChildView) {
            RateFacerChildView rateChild = (RateFacerChildView) child;
            // Checks the child's own state field, which the attribute constructor sets;
            // INITIAL_STATE children start with the image invisible.
            if (rateChild.state == RateFacerChildView.ViewState.INITIAL_STATE) {
                // The image is hidden in the INITIAL_STATE, so show it first
                rateChild.imageView.setVisibility(View.VISIBLE);
            }

            // Start animating the views
            rateChild.imageView.clearAnimation();
            // Clearing first lets the shared AnimationSet restart from its beginning on a repeated
            // expansion.
            rateChild.imageView.startAnimation(rateChild.animationSet);
        }
    }

    /**
     * Method used to initialize the {@link ViewFlipper} instance and assign {@link Animation}
     * effects, as well as attach it's {@link RateFacerChildView} instances to {@link
     * ChildActionListener} instances to respond to UI events.
     *
     * @param context A {@link Context} for operations that require one.
     */
    private void setupViewFlipper(final Context context) {
        // Define the flipper & it's animation style
        flipper = (ViewFlipper) findViewById(R.id.flipper);
        // These animations play whenever setDisplayedChild switches children.
        flipper.setInAnimation(context, R.anim.slide_in_left);
        flipper.setOutAnimation(context, R.anim.slide_out_left);

        // Setup each child view with a corresponding action listener
        for (int i = 0; i < flipper.getChildCount(); i++) {
            // Retrieve the specific child view
            View child = flipper.getChildAt(i);

            // Create an action listener based on it's state
            if (child instanceof RateFacerChildView) {
                // Child i gets ViewState.values()[i]. The flipper may therefore hold at most three
                // children, in ViewState order; a fourth throws ArrayIndexOutOfBoundsException.
                RateFacerChildView rateChild = (RateFacerChildView) child;
                rateChild.setOnActionListener(new ChildActionListener(RateFacerChildView.ViewState.values()[i]));
            }
        }
    }

    /**
     * Init method for the RateFacer view - called by the different constructors.
     *
     * @param context A {@link Context} for operations that require one.
     */
    public final void init(final Context context) {
        // Inflate our "container" layout & assign the context
        inflate(context, R.layout.view_rate_facer_control, this);
        // Inflation must come before setupViewFlipper, which looks the flipper up. The view starts
        // GONE, and the layout listener added below takes over once the flipper has been laid out.
        this.context = context;

        // Hide the view by default
        setVisibility(View.GONE);

        // Setup rating control flipper
        setupViewFlipper(context);

        // Setup an onLayout listener to trigger initialization logic
        flipper.getViewTreeObserver().addOnGlobalLayoutListener(
                new RateFacerLayoutListener(this));
    }

    /**
     * An {@link android.os.AsyncTask} that waits for a predefined period of time and then sends a
     * 'startExpand' broadcast to trigger the expansion of this view.
     */
    public class ExpandDelayTask extends AsyncTask<Long, Void, Void> {
        @Override
        public Void doInBackground(Long... values) {
            // Delay in milliseconds from the first argument, or 500 ms when none is given. An
            // interruption only ends the wait early; onPostExecute still broadcasts.
            try {
                if (values != null && values.length > 0) {
                    Thread.sleep(values[0]);
                } else {
                    // Sleep for default time
                    Thread.sleep(500);
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Broadcast the event after the sleep operation is complete
            Intent intent = new Intent("actionStartExpand");
            // Runs on the main thread after doInBackground. Sends a plain context broadcast with
            // action "actionStartExpand".
            RateFacerView.this.context.sendBroadcast(intent);
        }
    }

    /**
     * A {@link RateFacerChildView.OnActionListener} that is used to manage interactions with each
     * {@link RateFacerChildView} instance.
     */
    public class ChildActionListener implements RateFacerChildView.OnActionListener {
        /**
         * The state this listener's child stands for, fixed from its flipper index.
         */
        public RateFacerChildView.ViewState state;

        public ChildActionListener(RateFacerChildView.ViewState state) {
            this.state = state;
        }

        /**
         * Returns the {@link RateFacerView} this listener belongs to.
         */
        public RateFacerView getRateFacerView() {
            // Lets ActionClickListener reach the popup that owns the child.
            return RateFacerView.this;
        }
    }
}
