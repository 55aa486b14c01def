package com.ralvevan.facerrel.lib.permission;

import android.content.Context;
import android.os.AsyncTask;
import androidx.annotation.NonNull;

public class RequestPermissionTask extends AsyncTask<Permission, Void, Boolean> {

    // Initialization Variables.
    private final Context context;
    private final boolean shouldForce;

    /**
     * Instantiates a new task to request Android {@link Permission} values.
     *
     * @param context The owner {@link Context}.
     */
    public RequestPermissionTask(@NonNull Context context) {
        this(context, false);
    }

    /**
     * Instantiates a new task to request Android {@link Permission} values.
     *
     * @param context The owner {@link Context}.
     * @param shouldForce Whether to force a request regardless of any time elapsed since the last request
     */
    public RequestPermissionTask(@NonNull Context context, boolean shouldForce) {
        this.context = context;
        this.shouldForce = shouldForce;
    }

    @Override
    protected Boolean doInBackground(Permission... params) {
        // Stays null when no permissions are passed, which differs from a false result.
        Boolean result = null;

        // Enter if valid params are provided.
        if (params != null && params.length > 0) {
            // Initialize the boolean.
            boolean bool = true;

            // Allocate a PermissionManager.
            PermissionManager manager = new PermissionManager();

            // Cycle through each of the provided permissions.
            for (Permission permission : params) {
                // &= does not short-circuit, so every permission is requested even after one
                // fails; the result is true only if all were granted.
                bool &= manager.requestPermission(context, permission, shouldForce);
            }

            // Set the boolean result.
            result = bool;
        }

        // Return the result.
        return result;
    }
}
