/*
 * Ready-to-sync face of the sync button, which can pulse: setAnimating starts or stops a looping
 * animator whose updates go to a ReadyToSyncPulseListener, and attaching and detaching resume and
 * pause it.
 */
package com.ralvevan.facerrel.ui.views.syncbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ralvevan.facerrel.R;

import unnamed.ReadyToSyncPulseListener;
import unnamed.ReadyToSyncSyncState;
import unnamed.StateTransition;

public class ReadyToSyncButtonStateView extends BaseButtonStateView<ReadyToSyncSyncState> {

    /**
     * Runs from 0.8 to 1.0; this initializer runs only after the base constructor's inflation, so
     * nothing reached from inflateLayout may use the animator.
     */
    public final ValueAnimator pulseAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);

    private ReadyToSyncPulseListener pulseListener;

    public ReadyToSyncButtonStateView(Context context) {
        super(context);
    }

    public ReadyToSyncButtonStateView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public ReadyToSyncButtonStateView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public int getLayoutID() {
        return R.layout.ready_to_sync_state_layout;
    }

    @Override
    public ReadyToSyncSyncState getSyncState() {
        return new ReadyToSyncSyncState();
    }

    @Override
    public final void updateVisibility(StateTransition state) {
        // Attempt to hide button if Next
        if (StateTransition.NEXT == state) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public void setAnimating(boolean animating) {
        if (animating) {
            // REVERSE with INFINITE repeats and 500 ms per leg plays 0.8 up to 1.0 and back to 0.8
            // once a second, with no end.
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            pulseAnimator.setDuration(500);
            // Each call with true replaces the previous listener on this same animator.
            pulseAnimator.removeUpdateListener(pulseListener);
            pulseListener = new ReadyToSyncPulseListener(this);
            pulseAnimator.addUpdateListener(pulseListener);
            pulseAnimator.start();
        } else {
            // After cancelling, scale and alpha are forced back to 1 so the stopped button shows
            // at full size and opacity.
            pulseAnimator.cancel();
            setScaleX(1f);
            setScaleY(1f);
            setAlpha(1.0f);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resume undoes the pause from detaching; pause and resume act only on a started animator,
        // so a cancelled pulse stays off.
        pulseAnimator.resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        pulseAnimator.pause();
        super.onDetachedFromWindow();
    }
}
