/*
 * Syncing face of the sync button: while shown, it spins a spinner view around its centre and
 * starts the background's frame animation if it has one, and on NEXT it stops the spin and hides.
 * The spinner and background views are looked up once during inflation, so updateVisibility relies
 * on inflateLayout having found both ids in the layout.
 */
package com.ralvevan.facerrel.ui.views.syncbutton;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.ralvevan.facerrel.R;

import unnamed.ColorUtil;
import unnamed.IsSyncingSyncState;
import unnamed.StateTransition;

public class IsSyncingButtonStateView extends BaseButtonStateView<IsSyncingSyncState> {

    public IsSyncingButtonStateView(Context context) {
        super(context);
        new Handler();
    }

    public IsSyncingButtonStateView(Context context, AttributeSet attr) {
        super(context, attr);
        new Handler();
    }

    public IsSyncingButtonStateView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        new Handler();
    }

    // Set by inflateLayout() during the super constructor, so they take no initializer here
    public View spinnerView;
    public View backgroundView;
    public RotateAnimation spinAnimation;

    @Override
    public int getLayoutID() {
        return R.layout.is_syncing_state_layout;
    }

    @Override
    public IsSyncingSyncState getSyncState() {
        return new IsSyncingSyncState();
    }

    @Override
    public final void inflateLayout() {
        // Base inflation must run first, since it sets the rootView that the lookups below search.
        super.inflateLayout();

        // Configure spinner view
        spinnerView = rootView.findViewById(R.id.spinner_view);
        backgroundView = rootView.findViewById(R.id.is_syncing_background_view);
        // Replaces whatever background the layout gave with R.drawable.background, which is the
        // drawable the visible branch may start as a frame animation.
        backgroundView.setBackground(
                ContextCompat.getDrawable(getContext(), R.drawable.background));
    }

    @Override
    public final void updateVisibility(StateTransition state) {
        // Attempt to hide button if Next
        if (StateTransition.NEXT == state) {
            // spinAnimation stays null until the first visible transition, so a NEXT before that
            // skips the cancel and reset.
            if (null != spinAnimation) {
                // Stop animating the spinner
                spinAnimation.cancel();
                spinAnimation.reset();
            }
            spinnerView.setVisibility(View.GONE);
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            View spinner = spinnerView;
            spinner.setVisibility(VISIBLE);

            // Attempt to start the spin animation
            spinAnimation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // Each visible transition builds a fresh animation: one full turn, 0 to 360 degrees
            // about the view's centre (pivot at 0.5 of its own width and height), every 1000 ms,
            // restarting forever and easing in and out.
            spinAnimation.setDuration(1000);
            spinAnimation.setRepeatCount(Animation.INFINITE);
            spinAnimation.setRepeatMode(Animation.RESTART);
            spinAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            spinner.startAnimation(spinAnimation);

            // Start the background animation, if the background is animated
            Drawable fadeDrawable = backgroundView.getBackground();
            // Only an AnimationDrawable background is started; any other drawable is left static.
            if (fadeDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) fadeDrawable).start();
            }
            fadeDrawable = backgroundView.getBackground();
            if (fadeDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) fadeDrawable).start();
            }
        }
    }
}
