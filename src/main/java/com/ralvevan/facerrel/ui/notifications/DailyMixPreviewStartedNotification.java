/*
 * Shows a wearable dialog announcing that the daily mix preview has started, filling the base
 * dialog with its message, an OK label, a red tint and the preview icon. The boolean preference
 * "DailyMixPreviewStartedNotificationisOpen" is true from onCreate until onDestroy, and tapping
 * the button or the tap hint only closes the dialog.
 */
package com.ralvevan.facerrel.ui.notifications;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;

public class DailyMixPreviewStartedNotification extends WearableNotificationDialogActivity {
    public DailyMixPreviewStartedNotification() {
    }

    @Override
    public final String getMessage() {
        return this.getString(R.string.notification_daily_mix_preview_started);
    }

    @Override
    public final String getButtonLabel() {
        return this.getString(R.string.button_ok);
    }

    @Override
    public final View.OnClickListener createButtonClickListener() {
        return new DismissClickListener();
    }

    @Override
    public final int getTintColorId(){
        return R.color.dailymix_red;
    }

    @Override
    public final Drawable getIconDrawable(){
        return getResources().getDrawable(R.drawable.ic_daily_mix_preview);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only after the base onCreate has built the layout, so the flag turns true once the
        // dialog views exist.
        new BooleanPreferenceState(this, "DailyMixPreviewStartedNotificationisOpen").set(true);
    }

    @Override
    public final void onDestroy() {
        // Cleared before the base teardown, so the flag reads false from here until the activity
        // is created again.
        new BooleanPreferenceState(this, "DailyMixPreviewStartedNotificationisOpen").set(false);
        super.onDestroy();
    }

    /**
     * The base asks for a listener twice, so the button and the tap hint each get their own
     * instance.
     */
    public final class DismissClickListener extends WearableNotificationDialogActivity.FinishClickListener {
        public DismissClickListener() {
            super();
        }

        @Override
        public final void onClick(View v) {
            super.onClick(v);
            // finish runs here after the inherited onClick has also called it on the same
            // activity.
            DailyMixPreviewStartedNotification.this.finish();
        }
    }
}
