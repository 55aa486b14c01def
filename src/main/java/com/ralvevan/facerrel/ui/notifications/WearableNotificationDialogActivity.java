/*
 * Base for the app's wearable pop-up dialogs: subclasses supply the message and button label and
 * may change the click action, tint colour and icon. onCreate inflates
 * activity_dialog_notification, looks up the message, button, icon, close and tap-hint views,
 * fills them from the subclass hooks and wires the listeners. The close view and the default
 * button listener both finish the activity. A Handler also finishes it five seconds after
 * creation.
 */
package com.ralvevan.facerrel.ui.notifications;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.activity.WearableActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.facerrel.R;

import androidx.core.content.ContextCompat;

public abstract class WearableNotificationDialogActivity extends WearableActivity {
    public View closeView;
    public View actionView;
    public Button actionButton;
    public ImageView iconView;
    public TextView messageView;

    public abstract String getMessage();
    public abstract String getButtonLabel();
    /**
     * Called once for the tap-hint view and again for the button, so each view gets its own
     * listener instance.
     */
    public View.OnClickListener createButtonClickListener(){
        return new FinishClickListener();
    }
    /**
     * Colour resource applied in onCreate as the icon's background tint; subclasses override it to
     * recolour the badge.
     */
    public int getTintColorId(){
        return R.color.dailymix_dark_accent;
    }
    public Drawable getIconDrawable(){
        return getResources().getDrawable(R.drawable.ic_notification);
    }

    public WearableNotificationDialogActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_notification);

        synchronized (this) {
            // Each lookup is kept only if the view has the expected type, otherwise the field is
            // null; for the message and the button a null result skips their setup below.
            View tempMessage = findViewById(R.id.text_message);
            messageView = (tempMessage != null && tempMessage instanceof TextView) ? (TextView)tempMessage : null;
            View tempButton = findViewById(R.id.button_positive);
            actionButton = (tempButton != null && tempButton instanceof Button) ? (Button)tempButton : null;
            View tempIcon = findViewById(R.id.icon);
            iconView = (tempIcon != null && tempIcon instanceof ImageView) ? (ImageView) tempIcon : null;
        }

        // Setup close button
        this.closeView = this.findViewById(R.id.button_close);
        // closeView, actionView and iconView are used without null checks, so the layout must
        // contain button_close, view_tap_hint and icon.
        this.closeView.setOnClickListener(new CloseClickListener());

        //Setup tap-to-activity view
        this.actionView = this.findViewById(R.id.view_tap_hint);
        this.actionView.setOnClickListener(createButtonClickListener());

        TextView message;
        synchronized (this) {
            message = messageView;
        }
        // Setup message
        if (message != null) {
            message.setText(this.getMessage());
        }
        Button button;
        synchronized (this) {
            button = actionButton;
        }
        // Setup button
        if (button != null) {
            button.setText(this.getButtonLabel());
            button.setOnClickListener(createButtonClickListener());
        }

        // Setup tinted icon
        iconView.setImageDrawable(getIconDrawable());
        // The colour ID is resolved to a ColorStateList because setBackgroundTintList takes a
        // state list rather than a single colour.
        iconView.setBackgroundTintList(ContextCompat.getColorStateList(this.getApplicationContext(), getTintColorId()));

        // Close the dialog automatically after five seconds
        final Handler handler = new Handler();
        Runnable autoFinish = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
        // The Runnable is posted on the Looper of the thread running onCreate and calls finish
        // 5000 ms later, whether or not the dialog was already dismissed by a tap.
        handler.postDelayed(autoFinish, 5000);
    }

    /**
     * Default action for the button and the tap hint; subclasses extend it and call super.onClick
     * before their own steps.
     */
    public class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            synchronized (WearableNotificationDialogActivity.this) {
            }

            WearableNotificationDialogActivity.this.finish();
        }
    }

    public final class CloseClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            synchronized (WearableNotificationDialogActivity.this) {
            }

            WearableNotificationDialogActivity.this.finish();
        }
    }
}
