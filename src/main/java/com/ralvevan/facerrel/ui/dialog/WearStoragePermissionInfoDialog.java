/*
 * A wearable dialog that cannot be cancelled, explains why the storage permission is needed and
 * offers to request it. While it is alive it keeps PREF_IS_OPEN true in a boolean preference, so
 * other code can tell whether the dialog is showing. The flag is set in onCreate and cleared in
 * onDestroy. Tapping okay starts a RequestPermissionTask for WRITE_EXTERNAL_STORAGE on the shared
 * pool executor and then dismisses the dialog. When the task posts its result, onDone sends a
 * local reload-watchface broadcast.
 */
package com.ralvevan.facerrel.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.permission.Permission;
import com.ralvevan.facerrel.lib.permission.RequestPermissionTask;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;
import com.ralvevan.facerrel.lib.ui.dialog.SimpleWearableDialogActivity;
import com.ralvevan.facerrel.lib.utils.async.Executors;

/**
 * DialogActivity that explains the Storage permission to the user and offers to request it.
 */
public class WearStoragePermissionInfoDialog extends SimpleWearableDialogActivity {

    /**
     * Preference state for determining whether or not this Activity is open.
     */
    public static final String PREF_IS_OPEN = WearStoragePermissionInfoDialog.class.getSimpleName() + "isOpen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make this dialog un-cancellable
        setIsCancellable(false);

        // Indicate that this Activity is open
        BooleanPreferenceState isOpenState = new BooleanPreferenceState(this, PREF_IS_OPEN);
        // This write pairs with the false write in onDestroy, so the flag reads true only between
        // these two lifecycle calls.
        isOpenState.set(true);
    }

    @Override
    protected String getDialogTitle() {
        return "Storage";
    }
    @Override
    protected String getDialogBody() {
        return "Facer uses the Storage permission to cache faces on your device. Would you like to enable it now?";
    }
    @Override
    protected void onDestroy() {
        // Indicate that this Activity is no longer open
        BooleanPreferenceState isOpenState = new BooleanPreferenceState(this, PREF_IS_OPEN);
        // The flag is cleared before super.onDestroy, while the activity can still serve as the
        // Context for the preference.
        isOpenState.set(false);

        super.onDestroy();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wear_storage_info_dialog;
    }
    @Override
    protected View.OnClickListener getOkayClickListener() {
        return new OnOkayClickedListener();
    }
    /**
     * The wasSuccessful argument is not read. The reload broadcast goes out whether or not the
     * permission was granted, so receivers reload the watch face in both cases.
     */
    protected void onDone(Boolean wasSuccessful) {
        Context context = getApplicationContext();
        if (context != null) {
            Intent intent = new Intent("com.example.facerrel.RELOAD_WATCHFACE");

            // Broadcast the intent
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    protected class OnOkayClickedListener extends SimpleWearableDialogActivity.OkayClickListener {
        @Override
        public void onClick(View view) {
            Context context = WearStoragePermissionInfoDialog.this;
            if (context != null) {
                // An anonymous subclass passes the task's result to the outer activity's onDone
                // after the base onPostExecute handling.
                RequestPermissionTask permissionTask = new RequestPermissionTask(WearStoragePermissionInfoDialog.this, true) {
                    @Override
                    protected void onPostExecute(Boolean wasSuccessful) {
                        super.onPostExecute(wasSuccessful);
                        WearStoragePermissionInfoDialog.this.onDone(wasSuccessful);
                    }
                };
                // The task starts before the base onClick below dismisses the dialog, so its
                // result may arrive after the dialog has closed.
                permissionTask.executeOnExecutor(Executors.getSharedPoolExecutor(),
                        new Permission[]{ Permission.WRITE_EXTERNAL_STORAGE });
            }

            // Dismiss the dialog
            super.onClick(view);
        }
    }
}
