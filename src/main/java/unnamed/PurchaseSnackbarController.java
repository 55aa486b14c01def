/*
 * Listens for the app's snackbar intents and shows each one carrying this controller's id as a
 * long snackbar on the anchor view. Display works between register and unregister.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.ralvevan.facerrel.lib.ui.AbsIntentSnackbar;

/** Shows a purchase screen's errors (ShowSnackbarAction with its id) in a snackbar over the screen. */
public final class PurchaseSnackbarController extends AbsIntentSnackbar {

    public static final int SNACKBAR_ID = 7301;

    private final View anchor;

    public PurchaseSnackbarController(View anchor) {
        this.anchor = anchor;
    }

    public void register() {
        AbsIntentSnackbar.register(anchor.getContext().getApplicationContext());
        attach();
    }

    public void unregister() {
        unattach();
    }

    @Override
    protected int getSnackbarID() {
        return SNACKBAR_ID;
    }

    @Override
    protected void show(Context context, Intent intent) {
        String message = intent.getStringExtra("error_message");
        // An intent without an error_message extra shows nothing.
        if (message != null) {
            Snackbar.make(anchor, message, Snackbar.LENGTH_LONG).show();
        }
    }
}
