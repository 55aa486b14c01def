/*
 * Returns the Android ad services MeasurementManager class object to callers.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;

public final class MeasurementManagerProvider {
    public static Class getMeasurementManagerClass() {
        return MeasurementManager.class;
    }
}
