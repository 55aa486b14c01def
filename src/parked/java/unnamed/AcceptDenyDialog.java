/*
 * Shows a dialog built from a fixed wearable layout with a title, a message, an icon and two image
 * buttons. A button appears only once setButton has given it a listener, and a press calls that
 * listener with the matching DialogInterface button code and then dismisses the dialog. All views
 * are looked up once in the constructor, after the content view is set, and kept in final fields.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.wearable.R$id;
import android.support.wearable.R$layout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

@Deprecated
public final class AcceptDenyDialog extends Dialog {

    public final TextView titleView;
    public final TextView messageView;
    public final ImageView iconView;
    public final View spacer;
    public final View buttonPanel;

    public DialogInterface.OnClickListener negativeListener;
    public final ImageButton negativeButton;
    public DialogInterface.OnClickListener positiveListener;
    public final ImageButton positiveButton;

    public AcceptDenyDialog(Context context) {
        super(context, 0);
        // One listener serves both buttons and tells them apart by comparing the clicked view with
        // each button field.
        View.OnClickListener dialogButtonListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AcceptDenyDialog dialog = AcceptDenyDialog.this;
                // Listeners are stored and called as DialogInterface.OnClickListener.
                if (v == dialog.positiveButton && dialog.positiveListener != null) {
                    dialog.positiveListener
                            .onClick(dialog, Dialog.BUTTON_POSITIVE);
                } else if (v == dialog.negativeButton && dialog.negativeListener != null) {
                    dialog.negativeListener
                            .onClick(dialog, Dialog.BUTTON_NEGATIVE);
                }

                // Runs after every click, so the dialog closes even when the pressed button has no
                // listener.
                dialog.dismiss();
            }
        };
        // Must come before the findViewById calls below, which search this content and would find
        // nothing without it.
        setContentView(R$layout.accept_deny_dialog);

        titleView = (TextView) findViewById(android.R.id.title);
        messageView = (TextView) findViewById(android.R.id.message);
        iconView = (ImageView) findViewById(android.R.id.icon);

        // The framework ids button1 and button2 are bound here as the positive and negative
        // buttons.
        positiveButton = (ImageButton) findViewById(android.R.id.button1);
        positiveButton.setOnClickListener(dialogButtonListener);
        negativeButton = (ImageButton) findViewById(android.R.id.button2);
        negativeButton.setOnClickListener(dialogButtonListener);

        spacer = findViewById(R$id.spacer);
        buttonPanel = findViewById(R$id.buttonPanel);
    }

    /**
     * Any which other than BUTTON_POSITIVE or BUTTON_NEGATIVE returns without touching the views;
     * passing a null listener hides that button again.
     */
    public final void setButton(int which, DialogInterface.OnClickListener listener) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveListener = listener;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeListener = listener;
                break;
            default:
                return;
        }

        // Update view
        final int spacerVisibility = (positiveListener != null && negativeListener != null)
                ? View.INVISIBLE : View.GONE;
        // Visibility is only recomputed here, so before the first setButton the layout's own
        // visibility applies. The spacer keeps its space (INVISIBLE) only when both buttons show;
        // with just a positive listener, the spacer and negative button are GONE while the
        // positive button and panel are VISIBLE.
        spacer.setVisibility(spacerVisibility);
        final int positiveVisibility = (positiveListener != null) ? View.VISIBLE : View.GONE;
        positiveButton.setVisibility(positiveVisibility);
        final int negativeVisibility = (negativeListener != null) ? View.VISIBLE : View.GONE;
        negativeButton.setVisibility(negativeVisibility);
        final int buttonPanelVisibility = (positiveListener != null || negativeListener != null)
                ? View.VISIBLE : View.GONE;
        buttonPanel.setVisibility(buttonPanelVisibility);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once the dialog is created, focus is requested on the root of the title view's tree.
        titleView.getRootView().requestFocus();
    }

    @Override
    public final void setTitle(CharSequence title) {
        // Writes the text into the layout's title view only; the superclass is not called, so the
        // window title is left unchanged.
        titleView.setText(title);
    }
}
