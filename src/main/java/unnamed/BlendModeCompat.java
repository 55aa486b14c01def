/*
 * Returns the platform screen blend mode through one static accessor.
 */
package unnamed;

import android.graphics.BlendMode;

public final class BlendModeCompat {

    public static BlendMode screenBlendMode() {
        return BlendMode.SCREEN;
    }
}
