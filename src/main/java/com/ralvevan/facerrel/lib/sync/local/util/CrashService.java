package com.ralvevan.facerrel.lib.sync.local.util;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;

import java.util.UUID;

import unnamed.UpdateTaskExecutor;

/**
 * Crash reports are handled one intent at a time on the service's worker thread, so blocking on
 * executeSync there does not stall the UI.
 */
public class CrashService extends IntentService {

    // The name of this worker.
    public static final String workerName = UUID.randomUUID().toString();


    /**
     * IntentService that reports uncaught exceptions via the UpdateTaskExecutor.
     */
    public CrashService() {
        // The worker thread name is a random UUID created once per class load.
        super(workerName);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {

        // Verify that we received a service request with data from an uncaught exception.
        if ("com.ralvevan.facerrel.CrashAction".equals(intent.getAction())) {

            // Verify that a data bundle was provided for ACTION_CRASH.
            if (!intent.hasExtra("DataBundleExtra")) {
                // Intents with any other action are ignored without logging.
                Log.e(CrashService.class.getSimpleName(),
                        "ACTION_CRASH intent had no data; aborting.");
            } else {

                // Unpack the data to be sent to the error handler.
                final DataMap data = DataMap
                        .fromBundle(intent.getBundleExtra("DataBundleExtra"));

                // Create an executor for the uncaught-exception path.
                final UpdateTaskExecutor executor = new UpdateTaskExecutor(
                        this, "/facer/UNCAUGHT_EXCEPTION");
                boolean success;
                // The unboxing happens inside the try, so a null or non-Boolean result also ends
                // in the catch below.
                try {
                    // Execute the crash report request synchronously and await the result.
                    success = (Boolean) executor.executeSync(data);

                } catch (final Exception e) {
                    // Exit without handling the error, since this is already the error handler...
                    Log.e(CrashService.class.getSimpleName(),
                            "Failed to send crash report due to Exception; aborting.", e);
                    // Returning instead of rethrowing keeps the crash handler from raising a crash
                    // of its own.
                    return;
                }

                // Log the result of this error report.
                Log.e(CrashService.class.getSimpleName(),
                        new StringBuilder()
                                .append("[")
                                .append((success) ? "Successfully" : "Unsuccessfully")
                                .append("] reported an uncaught exception.")
                                .toString());
            }
        }
    }
}
