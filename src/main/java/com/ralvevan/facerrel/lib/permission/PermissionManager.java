package com.ralvevan.facerrel.lib.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Checks and requests {@link Permission}s, limiting how often a request
 * for the same {@link Permission} may be issued.
 */
public class PermissionManager {

    // Create a static tracking map to store the last request timestamp per permission.
    private static final ConcurrentHashMap<String, Long> lastRequestTimeMap = new ConcurrentHashMap<>();

    // Request the permission a maximum of once per minute.
    private static final long REQUEST_INTERVAL = 1L;
    /**
     * The interval check is strict: after a request logged at 1,000,000 ms, the next is permitted
     * only from 1,060,001 ms.
     */
    private static final TimeUnit REQUEST_INTERVAL_TIMEUNIT = TimeUnit.MINUTES;

    /**
     * Gets whether this app's process holds the specified permission.
     */
    public boolean hasPermission(@NonNull Context context, @NonNull Permission permission) {
        int grantResult = ContextCompat.checkSelfPermission(context, permission.getPermissionName());
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Launches a request for the specified permission, unless it is
     * already held or was requested recently.
     * <p>
     * This method should never be called on the main UI thread.
     *
     * @return Whether the permission has been granted.
     */
    @WorkerThread
    public boolean requestPermission(@NonNull Context context, @NonNull Permission permission) {
        return requestPermission(context, permission, false);
    }

    /**
     * Launches a request for the specified permission, unless it is
     * already held or was requested recently and the request is not forced.
     * <p>
     * This method should never be called on the main UI thread.
     *
     * @return Whether the permission has been granted.
     */
    @WorkerThread
    public boolean requestPermission(@NonNull Context context, @NonNull Permission permission, boolean shouldForce) {
        boolean result = false;

        // Succeed immediately if the permission is already held.
        if (hasPermission(context, permission)) {
            result = true;
        } else if (shouldPermitRequest(permission) || shouldForce) {
            // Update the status of the map that houses timestamps of last-requested permissions.
            logPermissionRequested(permission);

            // Request the permission and wait for the result.
            PermissionRequestor pr = new PermissionRequestor(context, permission);
            Boolean rvalue = pr.request();

            // Set result.
            if (rvalue != null) {
                result = rvalue;
            }
        }

        // False both when denied and when the request was skipped for the interval, so false does
        // not always mean the user refused.
        return result;
    }

    /**
     * Gets whether {@link PermissionRequestor#request()} should be
     * executed for the specified {@link Permission}, based on the amount
     * of time elapsed since the last request was issued for the
     * {@link Permission}.
     *
     * @param permission The {@link Permission} to be requested.
     * @return Whether the permission should be requested.
     */
    public boolean shouldPermitRequest(@NonNull Permission permission) {
        // A permission not yet requested in this process is always permitted. The map is static,
        // so the limit spans all PermissionManager instances and is lost when the process ends.
        boolean result = true;

        // Establish a working permission-specific timestamp.
        long requestTimestamp;

        // Permit the request only if the interval has elapsed since the last request.
        if (lastRequestTimeMap.containsKey(permission.getPermissionName())) {
            requestTimestamp = lastRequestTimeMap.get(permission.getPermissionName());
            result = System.currentTimeMillis() > requestTimestamp + REQUEST_INTERVAL_TIMEUNIT.toMillis(REQUEST_INTERVAL);
        }

        // Return the result.
        return result;
    }

    /**
     * Logs the time that a permission request was issued for a
     * specified {@link Permission}.
     * @param permission The {@link Permission} that was requested.
     */
    public void logPermissionRequested(@NonNull Permission permission) {
        lastRequestTimeMap.put(permission.getPermissionName(), System.currentTimeMillis());
    }
}
