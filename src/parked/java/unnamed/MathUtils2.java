/*
 * Float helpers: an absolute-tolerance equality test and a 16384-entry sine table over one turn;
 * loading the class also seeds a new FastRandom.
 */
package unnamed;

import java.util.Random;

public final class MathUtils2 {
    public static final int ZERO;

    public static boolean nearlyEqual(float a, float b) {
        return Math.abs(a - b) <= 0.000001f;
    }

    public static final class SinTable {
        public static final float[] TABLE = new float[16384];

        static {
            for (int i = 0; i < 16384; i++) {
                // Entry i holds the sine at the middle of the i-th of 16384 equal slices of 2π.
                TABLE[i] = (float) Math.sin(((i + 0.5f) / 16384.0f) * 6.2831855f);
            }
            // Quarter-turn entries are set to their exact values.
            float[] table = TABLE;
            table[0] = 0.0f;
            table[4096] = 1.0f;
            table[8192] = 0.0f;
            table[12288] = -1.0f;
        }
    }

    static {
        ZERO = 0;
        new FastRandom().setSeed(new Random().nextLong());
    }
}
