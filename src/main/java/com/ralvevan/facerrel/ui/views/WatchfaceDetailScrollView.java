package com.ralvevan.facerrel.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment;

import unnamed.ScrollListener;

/**
 * A custom {@link android.widget.ScrollView} implementation that is capable of notifying listeners
 * of unique scroll events.
 */
public class WatchfaceDetailScrollView extends ScrollView {

    /** Whether scrolling is disabled */
    public boolean scrollingDisabled = false;

    /** A reference to the current {@link WatchfaceDetailScrollView.OnScrollListener} */
    public OnScrollListener scrollListener;

    public WatchfaceDetailScrollView(Context context) {
        super(context);
    }

    public WatchfaceDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchfaceDetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);

        // Notify the scroll listener of unique scroll events if interaction is enabled
        if(!this.scrollingDisabled) {
            OnScrollListener listener = this.scrollListener;
            if (listener != null) {
                // Requires the listener to be a ScrollListener; any other implementation causes a
                // ClassCastException.
                WatchfaceDetailFragment fragment = ((ScrollListener) listener).fragment;

                // Map the scroll offset to a header alpha, capped at 255
                if (y >= 0) {
                    // This reduces to alpha = y, capped below at 255. For example, y = 100 gives
                    // 100, and y = 400 gives 255.
                    float alpha = (y * 2.0F - 0.0F) / 2.0F;
                    if (alpha > 255.0F) {
                        alpha = 255.0F;
                    }
                    // Applies only on change, so scrolling past 255 does not repeat the call.
                    if (fragment.headerAlpha != alpha) {
                        fragment.headerAlpha = alpha;
                        WatchfaceDetailFragment.applyHeaderAlpha(fragment, (int) alpha);
                    }
                } else if (fragment.headerAlpha != 0.0F) {
                    fragment.headerAlpha = 0.0F;
                    WatchfaceDetailFragment.applyHeaderAlpha(fragment, 0);
                }
                if (y <= 1200 && !(Math.abs(y - oldY) < 2.5F)) {
                    this.getMeasuredHeight();
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event){

        // Only pass motion events if scrolling is enabled
        if(!this.scrollingDisabled) {
            event.getAction();
            return super.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Enable or disable scrolling
     * @param enabled {@code true} to enable scrolling, otherwise,
     *                {@code false} to disable.
     */
    public void setScrollingEnabled(boolean enabled) {
        // Stored inverted; the field defaults to false, so scrolling starts enabled.
        this.scrollingDisabled = !enabled;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * A custom interface for listening to specific scroll events of this view.
     */
    public interface OnScrollListener {}
}
