/*
 * Dialog that explains, in fixed English text, why storage access is requested, and shows the
 * cancel button once created. Its okay button starts a RequestPermissionTask for
 * WRITE_EXTERNAL_STORAGE on the shared pool executor and then finishes the activity through the
 * base listener.
 */
package com.ralvevan.facerrel.lib.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.lib.permission.Permission;

import com.ralvevan.facerrel.lib.permission.RequestPermissionTask;
import com.ralvevan.facerrel.lib.utils.async.Executors;

public class StoragePermissionInfoDialog extends SimpleDialogActivity {

    @Override
    public final String getBody() {
        return "Facer uses the Storage permission to cache faces on your device. Would you like to enable it now?";
    }

    @Override
    public final String getDialogTitle() {
        return "Storage";
    }

    @Override
    public final View.OnClickListener createDismissListener() {
        return new StoragePermissionClickListener();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The cancel button is found only inside super.onCreate; called earlier, the field would
        // still be null and nothing would show.
        showCancelButton();

    }

    public final class StoragePermissionClickListener extends FinishActivityClickListenerBase {

        @Override
        public final void onClick(View view) {

            if(StoragePermissionInfoDialog.this != null) {

                new RequestPermissionTask(StoragePermissionInfoDialog.this, true) {

                    @Override
                    public final void onPostExecute(Boolean result) {

                        super.onPostExecute(result);

                        StoragePermissionInfoDialog.this.getClass();
                    }

                }.executeOnExecutor(Executors.getSharedPoolExecutor(), Permission.WRITE_EXTERNAL_STORAGE);

            }

            // Finishing comes after the task is started, so the task is given the activity while
            // it is still live.
            super.onClick(view);

        }

    }

}
