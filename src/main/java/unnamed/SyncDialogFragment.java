/*
 * Each time the fragment creates its dialog, it builds a fresh indeterminate ProgressDialog;
 * SyncDialogCallback closes it, even after state was saved.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.ralvevan.facerrel.R;

/** The "please wait" dialog shown while the app talks to its server. */
public class SyncDialogFragment extends DialogFragment {

    public static SyncDialogFragment newInstance() {
        return new SyncDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.sync_dialog_message));
        dialog.setIndeterminate(true);
        // Set on the fragment, not the dialog, because DialogFragment applies its own cancelable
        // flag to the dialog it shows, so back presses and outside taps leave it open.
        setCancelable(false);
        return dialog;
    }
}
