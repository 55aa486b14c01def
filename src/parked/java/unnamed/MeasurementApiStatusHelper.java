/*
 * Forwards a measurement API status query to MeasurementManager; the result reaches the callback
 * through the given executor, not as a return value.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.os.OutcomeReceiver;

public final class MeasurementApiStatusHelper {
    public static void getApiStatus(MeasurementManager measurementManager, CallbackExecutor executor, OutcomeReceiver callback) {
        measurementManager.getMeasurementApiStatus(executor, callback);
    }
}
