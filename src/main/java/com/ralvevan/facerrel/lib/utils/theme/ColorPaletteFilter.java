/*
 * Removes near-duplicate colors from an HSL array by comparing lightness only. Each color is
 * checked against the others, and when two differ by less than the mode's threshold the earlier
 * one is dropped and the later one kept. In lightness mode, lightness above 1 is first clamped in
 * place on the caller's arrays. In hue mode the threshold is zero, so no pair can fall below it
 * and every color survives.
 */
package com.ralvevan.facerrel.lib.utils.theme;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Filters out colors whose lightness differs from another color in the list
 * by less than a threshold that depends on the filter mode.
 */
public class ColorPaletteFilter {

    private static final String TAG = ColorPaletteFilter.class.getSimpleName();

    /**
     * `compare` uses a strict less-than on an absolute difference, so a zero threshold never
     * matches.
     */
    private static final float HUE_DIFF_THRESHOLD = 0.0f;
    private static final float LIGHTNESS_DIFF_THRESHOLD = 0.2f;

    public static float[][] filterDuplicates(final float[][] colorList, final FilterMode filterMode) {

        // Convert to list of class objects for ease of use
        List<HSLColor> hslColors = new ArrayList<>();
        for(int i = 0; i < colorList.length; i++) {
            // Alter lightness if necessary to stand up to comparison
            HSLColor hslColor = new HSLColor(colorList[i]);
            // HSLColor keeps the caller's array without copying it. This clamp therefore changes
            // `colorList[i]` itself, and the object added on the next line sees the change.
            if(filterMode == FilterMode.FILTER_LIGHTNESS) { normalizeLightness(hslColor); }

            hslColors.add(new HSLColor(colorList[i]));
        }

        float diffThreshold = (filterMode == FilterMode.FILTER_LIGHTNESS) ? LIGHTNESS_DIFF_THRESHOLD : HUE_DIFF_THRESHOLD;

        // Iterate through list and compare
        Iterator<HSLColor> iterator = hslColors.iterator();
        // Tracks the outer color's position in the shrinking list, so the inner loop can skip
        // comparing a color with itself.
        int iteratorIndex = 0;
        List<HSLColor> removeQueue = new ArrayList<>();
        while (iterator.hasNext()) {
            HSLColor outerColor = iterator.next();

            for(int i = 0; i < hslColors.size(); i++) {
                // A color that is already queued skips every comparison and is kept. When A and B
                // are too close, A is removed and B is queued, so B survives its own turn later.
                if(i == iteratorIndex || removeQueue.contains(outerColor)) { continue; }

                HSLColor toCompare = hslColors.get(i);
                if(compare(outerColor, toCompare, diffThreshold)) {
                    iterator.remove();
                    removeQueue.add(toCompare);
                    // After a removal this is decremented here and incremented below, so the index
                    // lands on the slot the next element has moved into.
                    iteratorIndex--;
                    break;
                }
            }
            iteratorIndex++;
        }

        // Convert to array for ease of use
        float[][] resultColors = new float[hslColors.size()][3];
        for(int i = 0; i < hslColors.size(); i++) {
            // Rows are the same arrays as the input, not copies.
            resultColors[i] = hslColors.get(i).color;
        }

        return resultColors;
    }

    private static void normalizeLightness(final HSLColor baseColor) {
        // Only the upper bound is clamped; negative lightness is left as it is.
        if(baseColor.color[2] > 1) { baseColor.color[2] = 1f; }
    }

    private static boolean equals(final HSLColor original, final HSLColor compare) {
        if(original.color[0] == compare.color[0]
                && original.color[1] == compare.color[1]
                && original.color[2] == compare.color[2]) {
            Log.d(TAG, "Equals");
            return true;
        }

        return false;
    }

    private static boolean compare(final HSLColor original, final HSLColor compare, float treshold) {
        float lightnessDiff = Math.abs(compare.color[2] - original.color[2]);
        return lightnessDiff < treshold;
    }

    enum FilterMode { FILTER_LIGHTNESS, FILTER_HUE };

    private static class HSLColor {
        private float[] color;

        public HSLColor(float[] hslColor) {
            // Any array whose length is not three is rejected, so every stored color has exactly
            // hue, saturation and lightness.
            if(hslColor.length != 3) { throw new IllegalArgumentException("Not a valid HSL color"); }
            this.color = hslColor;
        }
    }
}
