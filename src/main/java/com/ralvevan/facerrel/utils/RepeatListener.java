/*
 * Turns press-and-hold into repeated clicks. ACTION_DOWN clicks at once and posts a runnable on
 * the main-thread handler. The runnable reposts itself every normalInterval ms and clicks while a
 * view is held. ACTION_UP or ACTION_CANCEL removes the runnable and clears downView, which is the
 * shared state: it is non-null only during a press.
 */
package com.ralvevan.facerrel.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener for the editors' +/- buttons: a press clicks once, holding it clicks again
 * after initialInterval ms and then every normalInterval ms until the finger is lifted.
 */
public class RepeatListener implements View.OnTouchListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialInterval;
    private final int normalInterval;
    private final View.OnClickListener clickListener;
    private View downView;

    private final Runnable handlerRunnable = new Runnable() {
        @Override
        public void run() {
            if (downView != null) {
                // The next run is posted before the click. For example, with intervals 400 and
                // 100, a hold clicks at 0, 400, 500 and 600 ms.
                handler.postDelayed(this, normalInterval);
                clickListener.onClick(downView);
            }
        }
    };

    public RepeatListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Removes any run left from an earlier press, so two repeat chains never overlap.
                handler.removeCallbacks(handlerRunnable);
                downView = view;
                view.setPressed(true);
                clickListener.onClick(view);
                handler.postDelayed(handlerRunnable, initialInterval);
                // Consuming ACTION_DOWN is what makes this view receive the later UP or CANCEL
                // events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(handlerRunnable);
                if (downView != null) {
                    downView.setPressed(false);
                }
                downView = null;
                return true;
            default:
                return false;
        }
    }
}
