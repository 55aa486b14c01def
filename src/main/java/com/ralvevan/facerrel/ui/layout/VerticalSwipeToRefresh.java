package com.ralvevan.facerrel.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Lets sideways drags pass to children. Once a gesture moves horizontally past the touch slop,
 * this layout stops claiming it as a pull-to-refresh.
 */
public class VerticalSwipeToRefresh extends SwipeRefreshLayout {

    public final int touchSlop;
    public float downX;

    public VerticalSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled for the device's density, so the sideways threshold covers the same physical
        // distance on every screen.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent motionEvent) {

        final int action = motionEvent.getAction();
        //  Horizontal movement beyond the touch slop is not intercepted as a refresh gesture.
        switch (action) {
            //  Store the down event's position as it will impact decisions later.
            case MotionEvent.ACTION_DOWN:
                // Only the x position is kept. Every following ACTION_MOVE is measured from it.
                downX = MotionEvent.obtain(motionEvent).getX();
                break;

            //  During a move event, look at whether the x value is beyond the constraint or not:
            case MotionEvent.ACTION_MOVE:
                // For example, with a slop of 8 and a down at x=100, a move to x=109 (distance 9)
                // is left to the children.
                if (Math.abs(motionEvent.getX() - downX) > touchSlop) {
                    return false;
                }
                break;
        }

        //  Otherwise, call the inherited method:
        return super.onInterceptTouchEvent(motionEvent);
    }

}
