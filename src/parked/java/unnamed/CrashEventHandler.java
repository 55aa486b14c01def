/*
 * Handles an uncaught exception on the crashing thread. It submits a report task, stamped with the
 * current time, to the controller's worker and waits for it to finish.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.Objects;
import java.util.concurrent.TimeoutException;

public final class CrashEventHandler {
    public final CrashController controller;

    public CrashEventHandler(CrashController controller) {
        this.controller = controller;
    }

    public final void handleUncaughtException(@NonNull SettingsProvider settingsProvider, @NonNull Thread thread, @NonNull Throwable th) {
        CrashController controller = this.controller;
        // Holding the controller's lock for the whole wait makes concurrent crashes report one at
        // a time.
        synchronized (controller) {
            Objects.toString(th);
            thread.getName();
            Task task = controller.worker.submitTask(new UncaughtExceptionTask(controller, System.currentTimeMillis(), th, thread, settingsProvider));
            try {
                // Blocks until the task ends. A timeout and any other failure are each logged, and
                // neither is rethrown.
                TaskUtils.awaitResult(task);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e2) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2);
            }
        }
    }
}
