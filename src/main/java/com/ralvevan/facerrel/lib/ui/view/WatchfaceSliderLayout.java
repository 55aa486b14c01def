package com.ralvevan.facerrel.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Watchface;

/**
 * Slider layout with a parallel list of watchfaces, where watchfaces.get(i) belongs to slide
 * position i. Whoever fills the list must keep it in step with the slides.
 */
public class WatchfaceSliderLayout extends SliderLayout {

    // An ordered list of Watchface objects to associate with slider indexes.
    public final List<Watchface> watchfaces = new ArrayList<>();

    public WatchfaceSliderLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public WatchfaceSliderLayout(Context context) {
        super(context);
    }

    public WatchfaceSliderLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public BaseSliderView getCurrentSlider() {
        // An ArithmeticException from the library is swallowed and reported as null, so callers
        // must handle a null slider.
        try {
            return super.getCurrentSlider();
        } catch (ArithmeticException e) {
            Log.w("WatchfaceSliderLayout", "Prevented a crash due to Arithmetic error in library.");
            return null;
        }
    }

    public int getWatchfaceCount() {
        return watchfaces.size();
    }

    public synchronized Watchface getCurrentWatchface() {
        Watchface wf = null;

        // Attempt to locate a watchface mapped to the current position.
        if (!watchfaces.isEmpty()) {
            // Positions outside the list give null rather than throwing; with 3 watchfaces,
            // position 3 or -1 gives null.
            int index = getCurrentPosition();
            if ((index >= 0) && (index < watchfaces.size())) {
                wf = watchfaces.get(index);
            }
        }

        // Return the final watchface (if found).
        return wf;
    }

    public synchronized Watchface getNextWatchface() {
        Watchface wf = null;

        // Attempt to locate a watchface mapped to the next position.
        if (!watchfaces.isEmpty()) {
            // On the last slide the next index equals the size, so null is returned; position 2 of
            // 3 gives index 3.
            int index = getCurrentPosition() + 1;
            if ((index >= 0) && (index < watchfaces.size())) {
                wf = watchfaces.get(index);
            }
        }

        // Return the final watchface (if found).
        return wf;
    }

    public synchronized Watchface getPreviousWatchface() {
        Watchface wf = null;

        // Attempt to locate a watchface mapped to the previous position.
        if (!watchfaces.isEmpty()) {
            // At position 0 the index is -1 and null is returned, with no wrap to the end.
            int index = getCurrentPosition() - 1;

            if ((index >= 0) && (index < watchfaces.size())) {
                wf = watchfaces.get(index);
            }
        }

        // Return the final watchface (if found).
        return wf;
    }
}
