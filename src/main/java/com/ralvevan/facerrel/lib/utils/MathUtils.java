package com.ralvevan.facerrel.lib.utils;

/**
 * Numeric helpers shared by the engine, its parsers and the sensor readers.
 */
public final class MathUtils {

    /** Nanoseconds in a second (boxed, as the timing logs call doubleValue() on it). */
    public static final Double NANOS_PER_SECOND = 1_000_000_000.0;

    private static final float FLOAT_TOLERANCE = 0.000001f;

    private MathUtils() {
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static boolean isZero(float value) {
        return Math.abs(value) <= FLOAT_TOLERANCE;
    }

    public static int roundToInt(float value) {
        return Math.round(value);
    }

    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }

    public static long roundToLong(double value) {
        return Math.round(value);
    }

    public static long roundToLong(float value) {
        return Math.round((double) value);
    }
}
