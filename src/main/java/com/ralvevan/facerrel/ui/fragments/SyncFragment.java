package com.ralvevan.facerrel.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import com.ralvevan.facerrel.R;

/**
 * The wait dialog of the legacy face page while a face is synced to the watch or its share image
 * is made; setFinished() closes it.
 */
public class SyncFragment extends DialogFragment {

    public static SyncFragment newInstance(Context context, Activity activity) {
        SyncFragment fragment = new SyncFragment();
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.sync_dialog_message)
                .create();
    }

    public void setFinished() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
