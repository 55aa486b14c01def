package com.ralvevan.facerrel.lib.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.ralvevan.facerrel.lib.sync.local.provenance.DataRequestor;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A DataRequestor for requesting permissions for protected system
 * components and data.
 */
public class PermissionRequestor implements DataRequestor<Boolean> {

    // The time to wait for the request result.
    private static final long TIMEOUT_INTERVAL = 10;
    /**
     * After ten seconds request() gives up and reports false.
     */
    private static final TimeUnit TIMEOUT_TIMEUNIT = TimeUnit.SECONDS;

    // This value is shared-statically, so it should be initialized statically.
    private static final ExecutorService executorService = Executors.newCachedThreadPool();

    // Local working variables to store Context and Permission.
    private final Context context;
    private final Permission permission;

    /**
     * Instantiates a new {@link PermissionRequestor} with a specified {@link Permission}.
     *
     * @param context the parent {@link Context}
     * @param permission the {@link Permission} to be requested
     */
    public PermissionRequestor(@NonNull Context context, @NonNull Permission permission) {
        this.context = context;
        this.permission = permission;
    }

    @Override
    @WorkerThread
    public Boolean request() {
        // Run the request via an Executor.
        Future<Boolean> future = executorService.submit(new RequestCallable());

        // Allocate the return value.
        Boolean result;

        // Wait for the result, cancelling the request on failure or timeout.
        try {
            // Blocks the caller up to the timeout. On timeout or failure the task is cancelled
            // with interruption, which ends the latch wait and lets its finally block unregister
            // the receiver.
            result = future.get(TIMEOUT_INTERVAL, TIMEOUT_TIMEUNIT);
        } catch (Exception e) {
            Log.w(PermissionRequestor.class.getSimpleName(), "Failed to fetch permission due to Exception; aborting.", e);
            future.cancel(true);
            result = false;
        }

        // Return the boolean result.
        return result;
    }

    /**
     * Launches {@link PermissionRequestorActivity} and waits for the
     * permission result broadcast.
     */
    protected class RequestCallable implements Callable<Boolean> {
        // Create a CountDownLatch.
        private final CountDownLatch countDownLatch = new CountDownLatch(1);

        // Create an internal BroadcastReceiver to receive the callback result.
        private final BroadcastReceiver callback = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Do nothing if the Intent does not contain the correct extras.
                if (!intent.hasExtra("EXTRA_PERMISSION_STRING")
                        || !intent.hasExtra("EXTRA_PERMISSION_RESULT")) {
                    return;
                }

                // Identify the results from Intent extras.
                String permissionString = intent.getStringExtra("EXTRA_PERMISSION_STRING");
                // A missing result defaults to -1, which is not PERMISSION_GRANTED and so reads as
                // denied.
                int permissionResult = intent.getIntExtra("EXTRA_PERMISSION_RESULT", -1);
                Log.d(PermissionRequestor.class.getSimpleName(), "Received Permission Result Intent for Permission [" + permissionString + "] with result [" + permissionResult + "]");

                // If the Intent matches the requested permission, set the result and count down.
                if (permissionString != null && permissionString.equals(permission.getPermissionName())) {
                    requestResult.set(permissionResult == PackageManager.PERMISSION_GRANTED);
                    countDownLatch.countDown();
                }
            }
        };

        // Create an AtomicBoolean.
        private final AtomicBoolean requestResult = new AtomicBoolean(false);

        @Override
        @WorkerThread
        public Boolean call() throws Exception {
            // Register the local callback with providing context.
            IntentFilter callbackFilter = new IntentFilter("ACTION_PERMISSION_RESULT");
            // Registered before the activity starts so that a result broadcast sent quickly is not
            // missed.
            ContextCompat.registerReceiver(context, callback, callbackFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

            // Wrap the following in a "finally" statement that deregisters the callback.
            try {
                // Launch the activity that requests the permission and broadcasts the result.
                Intent permissionIntent = new Intent(context, PermissionRequestorActivity.class);
                permissionIntent.putExtra("EXTRA_PERMISSION_STRING", permission.getPermissionName());
                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(permissionIntent);

                // Wait for the callback to count down; a timeout in the caller interrupts this wait.
                countDownLatch.await();

                return requestResult.get();
            } finally {
                // Unregister the callback.
                context.unregisterReceiver(callback);
            }

        }
    }
}
