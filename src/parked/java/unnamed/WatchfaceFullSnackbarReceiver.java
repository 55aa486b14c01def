/*
 * Receiver that shows a "watchface is full" snackbar on the given view each time it handles a show
 * intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class WatchfaceFullSnackbarReceiver extends x {
    /**
     * Assigned once at class initialization from a shared counter; getId returns it for every
     * instance.
     */
    public static final int typeId = IdCounter.nextId.getAndIncrement();
    public final View view;

    public WatchfaceFullSnackbarReceiver(View view) {
        this.view = view;
    }

    @Override
    public final int getId() {
        return typeId;
    }

    @Override
    public final void handleShow(Context context, Intent intent) {
        if (intent.hasExtra("watchfaceFullExtra")) {
            WatchfaceObject parseWatchface = (WatchfaceObject) intent.getParcelableExtra("watchfaceFullExtra");
        }
        // Duration 0 is Snackbar.LENGTH_LONG.
        Snackbar.make(this.view, R.string.watchface_is_full_prompt, 0).show();
    }
}
