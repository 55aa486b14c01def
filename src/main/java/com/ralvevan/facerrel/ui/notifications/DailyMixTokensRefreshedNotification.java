/*
 * Shows a wearable dialog saying the daily mix tokens were refreshed, using the base dialog's
 * layout with a red tint and the preview icon. The boolean preference
 * "DailyMixTokensRefreshedNotificationisOpen" is true from onCreate until onDestroy. Tapping the
 * OK button or the tap hint launches FacerPickerActivity with DAILY_MIX as the default item and
 * then closes this dialog.
 */
package com.ralvevan.facerrel.ui.notifications;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;
import com.ralvevan.facerrel.ui.activity.FacerPickerActivity;
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView;

public class DailyMixTokensRefreshedNotification extends WearableNotificationDialogActivity {
    public DailyMixTokensRefreshedNotification() {
    }

    @Override
    public final String getMessage() {
        return this.getString(R.string.notification_daily_mix_tokens_refreshed);
    }

    @Override
    public final String getButtonLabel() {
        return this.getString(R.string.button_ok);
    }

    @Override
    public final View.OnClickListener createButtonClickListener() {
        return new OpenPickerClickListener();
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
        // Written only after the base onCreate returns, so the flag turns true once the dialog
        // layout is built.
        new BooleanPreferenceState(this, "DailyMixTokensRefreshedNotificationisOpen").set(true);
    }

    @Override
    public final void onDestroy() {
        // Cleared before the base onDestroy, so the flag is already false while the activity tears
        // down.
        new BooleanPreferenceState(this, "DailyMixTokensRefreshedNotificationisOpen").set(false);
        super.onDestroy();
    }

    public final class OpenPickerClickListener extends WearableNotificationDialogActivity.FinishClickListener {
        public OpenPickerClickListener() {
            super();
        }

        @Override
        public final void onClick(View v) {
            super.onClick(v);
            Context context = DailyMixTokensRefreshedNotification.this.getApplicationContext();
            Intent pickerIntent = new Intent(context, FacerPickerActivity.class);
            // The enum travels as a Serializable extra. DAILY_MIX is the one default item for
            // which FacerPickerTargetView.bindData starts on index 0 instead of the FACE_CURRENT
            // page.
            pickerIntent.putExtra("DEFAULT_ITEM_EXTRA", FacerPickerTargetView.PickerItem.DAILY_MIX);
            pickerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The picker is started before this dialog finishes, so it is already launching as the
            // dialog closes.
            DailyMixTokensRefreshedNotification.this.startActivity(pickerIntent);
            DailyMixTokensRefreshedNotification.this.finish();
        }
    }
}
