/*
 * Static pass-through returning the Gainmap's minimum ratio array from the platform.
 */
package unnamed;

import android.graphics.Gainmap;

public final class GainmapHelper {

    public static float[] getRatioMin(Gainmap gainmap) {
        return gainmap.getRatioMin();
    }
}
