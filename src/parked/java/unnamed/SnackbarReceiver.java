/*
 * On handleShow, shows a snackbar on the anchor view with the tap-to-return-to-playback text for
 * 3000 ms, a videoControlPrimary background and white message text. Without an anchor view it does
 * nothing, and the intent passed in is never read.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarReceiver extends SnackbarManager
{
    /**
     * Taken once from the shared counter when the class initializes, so every instance reports the
     * same id.
     */
    public static final int typeId = Helpers.nextId.getAndIncrement();
    public final View anchorView;

    public SnackbarReceiver(View anchorView)
    {
        this.anchorView = anchorView;
    }

    @Override
    public final int getId()
    {
        return typeId;
    }

    @Override
    public final void handleShow(Context context, Intent data)
    {
        if (anchorView == null)
        {
            return;
        }

        int[] snackbarAttrs = Snackbar.l;
        // The duration of 3000 goes straight to Snackbar.make, which treats a positive value as
        // milliseconds.
        Snackbar snackbar = Snackbar.make(anchorView,
                anchorView.getResources().getText(R.string.toast_tap_to_return_to_playback), 3000);

        if (context != null)
        {
            snackbar.i(context.getResources().getColor(R.color.fitk_black));
        }

        // Set styling
        final int background = ContextCompat.getColor(context, R.color.videoControlPrimary);
        final View snackbarView = snackbar.c_3;
        snackbarView.setBackgroundColor(background);
        ((TextView) snackbarView.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);

        snackbar.j();
    }
}
