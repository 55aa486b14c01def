/*
 * Handles a broadcast by reading the int extra SnackbarIDExtra and passing the context and intent
 * to the handleShow method of the SnackbarManager registered under that id.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

public final class SnackbarReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("SnackbarIDExtra")) {
            int snackbarId = intent.getIntExtra("SnackbarIDExtra", -1);
            // An id below 0 is dropped here, which matches show refusing to register negative ids.
            if (snackbarId <= -1) {
                return;
            }
            HashMap<Integer, SnackbarManager> map = SnackbarManager.snackbars;
            if (map.containsKey(Integer.valueOf(snackbarId))) {
                try {
                    map.get(Integer.valueOf(snackbarId)).handleShow(context, intent);
                } catch (Exception e) {
                    // Any exception from handleShow is logged under the tag SnackbarManager and
                    // swallowed, so onReceive returns normally.
                    Log.w(SnackbarManager.class.getSimpleName(), "Unable to show Snackbar [" + snackbarId + "] due to Exception; aborting.", e);
                }
            }
        }
    }
}
