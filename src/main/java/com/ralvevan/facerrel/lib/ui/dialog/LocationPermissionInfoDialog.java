/*
 * Dialog activity that explains the location permission with text from string resources and makes
 * the cancel button visible after creation. The listener it returns from createDismissListener
 * starts a RequestPermissionTask for ACCESS_FINE_LOCATION on the shared pool executor, then hands
 * on to the base listener's onClick; layout and button wiring come from the PaddedDialogActivity
 * parent.
 */
package com.ralvevan.facerrel.lib.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.permission.Permission;

import com.ralvevan.facerrel.lib.permission.RequestPermissionTask;
import com.ralvevan.facerrel.lib.utils.async.Executors;

public class LocationPermissionInfoDialog extends PaddedDialogActivity {

    @Override
    public final String getBody() {
        return getString(R.string.location_request_dialog_body);
    }

    @Override
    public final String getDialogTitle() {
        return getString(R.string.location_request_dialog_title);
    }

    @Override
    public final View.OnClickListener createDismissListener() {
        return new LocationPermissionClickListener();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the parent's setup has already run.
        showCancelButton();

    }

    public final class LocationPermissionClickListener extends FinishActivityClickListenerBase {

        @Override
        public final void onClick(View view) {

            if(LocationPermissionInfoDialog.this != null) {
                // The task is started with this activity before the base onClick runs, so it
                // receives the activity while it is still live.
                new RequestPermissionTask(LocationPermissionInfoDialog.this, false)
                        .executeOnExecutor(
                                Executors.getSharedPoolExecutor(),
                                Permission.ACCESS_FINE_LOCATION
                        );
            }

            super.onClick(view);

        }

    }

}
