/*
 * Dialog that explains why location access is wanted and shows both buttons. OK starts a
 * background RequestPermissionTask for fine location on the shared pool, then closes the dialog
 * through the base OK behaviour. Cancel only closes the dialog.
 */
package com.ralvevan.facerrel.ui.dialog;

import com.ralvevan.facerrel.R;
import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.lib.permission.Permission;

import com.ralvevan.facerrel.lib.permission.RequestPermissionTask;
import com.ralvevan.facerrel.lib.utils.async.Executors;

public class WearLocationPermissionDialog extends SimpleWearableDialogActivity {

    /**
     * Constants
     */
    public static final int REQUEST_CODE = 0;

    @Override
    public final String getMessage() {
        return getString(R.raw.wear_location_permission_message);
    }

    @Override
    public final String getHeading() {
        // A literal heading, unlike the message, which comes from resources.
        return "Location";
    }

    /**
     * The cancel button is shown after super.onCreate, because only then is it bound.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        //Call the super method
        super.onCreate(savedInstanceState);

        //Update cancel button visibility
        setCancelVisible(true);
    }

    @Override
    public final View.OnClickListener createOkListener() {
        return new RequestLocationPermissionListener();
    }

    /**
     * Requests the location permission, then closes the dialog.
     */
    public final class RequestLocationPermissionListener extends SimpleWearableDialogActivity.OkClickListener {

        @Override
        public final void onClick(final View v) {
            if (WearLocationPermissionDialog.this != null) {
                final RequestPermissionTask requestTask = new RequestPermissionTask(WearLocationPermissionDialog.this, false);
                // The task is started on the shared executor before super.onClick finishes the
                // activity, so the request runs after this dialog has closed.
                requestTask.executeOnExecutor(Executors.getSharedPoolExecutor(), Permission.ACCESS_FINE_LOCATION);
            }
            super.onClick(v);
        }
    }
}
