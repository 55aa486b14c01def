/*
 * Builds a list of hex color strings that go with one input color, working in HSL. The list holds
 * the complement, hues rotated around the base for analogous and triadic sets, and lightness steps
 * for a monochromatic set. Each harmony set passes through ColorPaletteFilter before it is turned
 * into strings. Inputs that are too grey or too dark fall back to a fixed list instead.
 */
package com.ralvevan.facerrel.lib.utils.theme;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ColorPalette {

    private static final String TAG = ColorPalette.class.getSimpleName();

    private static final int MONOCHROMATIC_COLOR_COUNT = 4;

    private static final int TRIADIC_COLOR_COUNT = 2;

    private static final int ANALOGOUS_COLOR_COUNT = 4;

    /**
     * Analogous offsets start at -2 steps and skip 0, giving -2, -1, +1, +2 times 25 degrees. That
     * is -50, -25, +25 and +50 degrees around the base hue.
     */
    private static final int ANALOGOUS_START = -2;

    /**
     * Triadic offsets run -1 then +1, with 0 skipped, which is plus or minus 125 degrees.
     */
    private static final int TRIADIC_START = -1;

    private static final float ANALOGOUS_ANGLE_DELTA = 25f;

    private static final float TRIADIC_ANGLE_DELTA = 125f;

    private static final float COMPLEMENTARY_ANGLE = 180f;

    /**
     * In: #RRGGBB
     * Out: [#RRGGBB, #RRGGBB, #RRGGBB ...]
     */
    public static List<String> getThemingColorPalette(final String hex) {
        // `Color.parseColor` throws IllegalArgumentException on a string it cannot parse, so a bad
        // input aborts the whole palette.
        final int inputColor = Color.parseColor(hex);
        float[] inputHSL = new float[3];

        // Convert to HSL, not RGB
        ColorUtils.colorToHSL(inputColor, inputHSL);

        List<String> colorPalette = new ArrayList<>();
        // The result runs in this order: complement, analogous, triadic, monochromatic, then
        // analogous at half saturation. The filter can shorten each harmony group.
        if(isActualColor(inputHSL)) {

            // Complementary
            final String complementaryHex = getHex(getComplementaryColor(inputHSL));
            colorPalette.add(complementaryHex);

            // Base Analogous
            colorPalette.addAll(getListHex(getAnalogousColors(inputHSL, 0)));

            // Base Triadic
            colorPalette.addAll(getListHex(getTriadicColors(inputHSL, 0)));

            // Base Monochromatic
            colorPalette.addAll(getListHex(getMonochromaticColors(inputHSL)));

            // Brightened Analogous
            colorPalette.addAll(getListHex(getAnalogousColors(inputHSL, inputHSL[1]/2)));
        } else {
            // Add default set
            colorPalette.addAll(getDefaultSet());
        }

        return colorPalette;
    }

    private static boolean isActualColor(float[] baseHSL) {
        // If saturation or lightness is too low, we can't show differences.
        return (baseHSL[1] > 0.05f && baseHSL[2] > 0.05f);
    }

    private static List<String> getDefaultSet() {
        return new DefaultColorList();
    }

    private static List<String> getListHex(final float[][] colors) {
        final List<String> result = new ArrayList<>();
        for(int i = 0; i < colors.length; i++) {
            result.add(getHex(colors[i]));
        }

        return result;
    }

    private static String getHex(final float[] hslColor) {
        // `HSLToColor` returns an opaque ARGB int, so the string has eight hex digits starting
        // with "ff", for example "#ff00bff0" rather than "#00bff0". `Color.parseColor` accepts
        // this form.
        return "#" + Integer.toHexString(ColorUtils.HSLToColor(hslColor));
    }

    public static float[][] getAnalogousColors(final float[] baseHSL, @Nullable float sat) {
        return getColorHarmony(baseHSL, sat, ANALOGOUS_ANGLE_DELTA, ANALOGOUS_COLOR_COUNT, ANALOGOUS_START);
    }

    public static float[][] getMonochromaticColors(final float[] baseHSL) {
        int numColors = MONOCHROMATIC_COLOR_COUNT;
        float[][] monoColors = new float[numColors][3];
        float baseLightness = baseHSL[2];
        // Steps are multiples of 0.4 of the base lightness at offsets -2, -1, +1, +2. A lightness
        // of 0.8 gives 0.16, 0.48, 1.12 and 1.44. The filter clamps values above 1 to 1 and then
        // drops one of the two 1s, leaving three colors.
        float baseLightnessFraction = baseLightness / 2.5f;
        int currentIndex = -2;
        for(int i = 0; i < monoColors.length; i++) {
            // Skipping offset 0 also decrements i so the slot is reused, which means the base
            // lightness itself is never in the set.
            if(currentIndex == 0) {
                currentIndex++;
                i--;
                continue;
            }

            float diffLightness = baseLightnessFraction * (currentIndex);
            float lightness = baseLightness + diffLightness;
            float[] newHsl = {
                    baseHSL[0],
                    baseHSL[1],
                    lightness
            };

            monoColors[i] = newHsl;
            currentIndex++;
        }

        return ColorPaletteFilter.filterDuplicates(monoColors, ColorPaletteFilter.FilterMode.FILTER_LIGHTNESS);
    }

    public static float[][] getTriadicColors(final float[] baseHSL, @Nullable float sat) {
        return getColorHarmony(baseHSL, sat, TRIADIC_ANGLE_DELTA, TRIADIC_COLOR_COUNT, TRIADIC_START);
    }

    private static float[][] getColorHarmony(
            final float[] baseHSL,
            @Nullable float sat,
            float hueDegAngleDelta,
            int numberOfColors,
            int startIndex) {
        float[][] harmonyColors = new float[numberOfColors][3];
        float baseHue = baseHSL[0];

        int currentDeltaPosition = startIndex;
        for(int i = 0; i < numberOfColors; i++) {
            if(currentDeltaPosition == 0) {
                currentDeltaPosition++;
                i--;
                continue;
            }

            // For example, a base hue of 10 gives analogous hues -40, -15, 35 and 60, which
            // normalize to 320, 345, 35 and 60.
            float hue = baseHue + (currentDeltaPosition * hueDegAngleDelta);
            hue = normalizeAngle(hue);

            // A `sat` of 0 means "use the base saturation". Because `sat` is reassigned, later
            // iterations keep that value.
            if(sat == 0) { sat = baseHSL[1]; }

            float[] newHsl = {
                    hue,
                    sat,
                    baseHSL[2]
            };

            Log.d(TAG, "Color harmony created: [" + hue + ", " + sat + ", " + baseHSL[2] + "] from base: [" + baseHSL[0] + ", " + baseHSL[1] + ", " + baseHSL[2] + "]");

            // Copy to array
            for(int j = 0; j < harmonyColors[i].length; j++) {
                harmonyColors[i][j] = newHsl[j];
            }

            currentDeltaPosition++;
        }

        return ColorPaletteFilter.filterDuplicates(harmonyColors, ColorPaletteFilter.FilterMode.FILTER_HUE);
    }

    private static float normalizeAngle(float angle) {
        // Corrects by at most one full turn in either direction. For example -115 becomes 245 and
        // 370 becomes 10.
        if(angle < 0) { angle = 360 - Math.abs(angle); }
        else if(angle >= 360) { angle -= 360f; }

        return angle;
    }

    public static float[] getComplementaryColor(final float[] baseHSL) {
        // Keep the hue inside [0, 360) so it converts to a real color
        float baseHue = normalizeAngle(baseHSL[0] + COMPLEMENTARY_ANGLE);

        return new float[] {baseHue, baseHSL[1], baseHSL[2]};
    }

    private static class DefaultColorList extends ArrayList<String> {
        public DefaultColorList() {
            // Priority colors
            add("#00BFF0");
            add("#00a453");

            // Brights
            add("#18f190");
            add("#38fa4f");
            add("#aafa38");
            add("#ff7901");
            add("#eb212e");
            add("#9c005d");

            add("#ea148c");
            add("#fa38dc");
            add("#b338fa");
            add("#65318f");
            add("#386afa");

            // Analogous
            add("#085d24");
            add("#43b77a");
            add("#84c99e");
            add("#2bbbb3");

            // Triadic
            add("#a2611a");
            add("#431461");
            add("#005b7d");

            add("#9c005d");
            add("#ef6e7e");

            // Monochromatic / Black & Neutral
            add("#534741");
            add("#252525");
            add("#000000");
        }
    }
}
