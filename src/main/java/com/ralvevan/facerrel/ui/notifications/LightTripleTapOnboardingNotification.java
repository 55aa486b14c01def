/*
 * Shows a wearable onboarding dialog for the tap gesture, using the base dialog's layout with the
 * light accent tint and the tap icon. The boolean preference
 * "LightTripleTapOnboardingNotificationisOpen" is true from onCreate until onDestroy. Tapping the
 * OK button or the tap hint opens FacerPickerActivity with FACE_CURRENT as the default item and
 * then closes the dialog.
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

public class LightTripleTapOnboardingNotification extends WearableNotificationDialogActivity {
    public LightTripleTapOnboardingNotification() {
    }

    @Override
    public final String getMessage() {
        return this.getString(R.string.notification_tap_onboarding);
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
        return R.color.dailymix_light_accent;
    }

    @Override
    public final Drawable getIconDrawable(){
        return getResources().getDrawable(R.drawable.ic_tap_twice);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after the base onCreate, so the flag turns true once the layout and listeners are in
        // place.
        new BooleanPreferenceState(this, "LightTripleTapOnboardingNotificationisOpen").set(true);
    }

    @Override
    public final void onDestroy() {
        // Cleared before the base onDestroy, so the flag is false before teardown continues.
        new BooleanPreferenceState(this, "LightTripleTapOnboardingNotificationisOpen").set(false);
        super.onDestroy();
    }

    public final class OpenPickerClickListener extends WearableNotificationDialogActivity.FinishClickListener {
        public OpenPickerClickListener() {
            super();
        }

        @Override
        public final void onClick(View v) {
            super.onClick(v);
            Context context = LightTripleTapOnboardingNotification.this.getApplicationContext();
            Intent pickerIntent = new Intent(context, FacerPickerActivity.class);
            // FACE_CURRENT is passed as a Serializable extra. In FacerPickerTargetView.bindData
            // any default other than DAILY_MIX lands on the FACE_CURRENT page, which is index 1
            // when faces are present.
            pickerIntent.putExtra("DEFAULT_ITEM_EXTRA", FacerPickerTargetView.PickerItem.FACE_CURRENT);
            pickerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The picker is started first and this dialog is finished after, so the picker is
            // already launching as the dialog closes.
            LightTripleTapOnboardingNotification.this.startActivity(pickerIntent);
            LightTripleTapOnboardingNotification.this.finish();
        }
    }
}
