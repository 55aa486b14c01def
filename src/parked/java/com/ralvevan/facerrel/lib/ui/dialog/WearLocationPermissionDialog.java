/*
 * Shows a wearable dialog that asks the user for location permission, filling in the base dialog's
 * title, body text and okay-button listener. A tap on okay hands a RequestPermissionTask for
 * PermissionType.LOCATION to the background executor. The dialog then closes through the base
 * listener. When the task's onPostExecute runs, it records in UserSettings that location
 * permission was requested.
 */
package com.ralvevan.facerrel.lib.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.lib.R;

import unnamed.PermissionType;
import unnamed.RequestPermissionTask;
import unnamed.TaskExecutors;
import unnamed.UserSettings;

public class WearLocationPermissionDialog extends SimpleWearableDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate binds the views, so showCancelButton must come after it; called
        // earlier, getCancelButton would return null and nothing would show.
        super.onCreate(savedInstanceState);

        // Display the cancel button.
        showCancelButton();
    }

    @Override
    protected final String getDialogTitle() {
        return "Location";
    }

    @Override
    protected final String getDialogBody() { return getString(R.string.location_request_dialog_body); }

    @Override
    protected final View.OnClickListener getOkayClickListener() {
        // Called once by the base onCreate when it attaches the okay button's listener.
        return new LocationClickListener();
    }


    /**
     * ClickListener implementation for handling interactions with the okay button.
     */
    public final class LocationClickListener extends OkayClickListener {
        protected LocationClickListener() {
            super();
        }

        @Override
        public final void onClick(View view) {
            // Request the location permission via RequestPermissionTask.
            if (WearLocationPermissionDialog.this != null) {
                // The task is handed to the executor and not awaited; the super.onClick call below
                // finishes the dialog straight away.
                new RequestPermissionTask(WearLocationPermissionDialog.this) {
                    @Override
                    protected final void onPostExecute(final Boolean success) {
                        // The flag is set whatever the result, so a denied request still counts as
                        // requested.
                        super.onPostExecute(success);

                        // Record that the location permission was requested.
                        UserSettings
                                .getInstance(WearLocationPermissionDialog.this)
                                .setLocationPermissionRequested(true);

                        WearLocationPermissionDialog.class.getSimpleName();

                        // Describe the result of the permission request.
                        new StringBuilder()
                                .append("RequestPermissionTask finished executing with result: [")
                                .append(success)
                                .append("]");
                    }
                }.executeOnExecutor(TaskExecutors.getBackgroundExecutor(), PermissionType.LOCATION);
            }

            // Perform default operation.
            super.onClick(view);
        }
    }
}
