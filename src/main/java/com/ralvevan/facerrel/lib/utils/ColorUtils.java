package com.ralvevan.facerrel.lib.utils;

import android.graphics.Color;

/**
 * Colour values of a face's metadata: "#RRGGBB" / "#AARRGGBB" strings (the "#" may be left out).
 */
public final class ColorUtils {

    public static final int COLOR_INT_BLACK = Color.BLACK;

    private ColorUtils() {
    }

    /**
     * @return the packed colour of a hex string; throws IllegalArgumentException for one that is no colour
     */
    public static int fromHexString(String hex) {
        return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
    }

    /**
     * @return the colour as "#RRGGBB" (its alpha left out)
     */
    public static String toHexString(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
