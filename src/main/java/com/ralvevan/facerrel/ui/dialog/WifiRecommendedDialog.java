/*
 * Dialog recommending Wi-Fi, with only an OK button. It records in preferences whether it is open,
 * whether it has ever opened and when it last opened. The static isRecentlyOpened reads that
 * last-open time so callers can avoid showing the dialog again within a day.
 */
package com.ralvevan.facerrel.ui.dialog;

import com.ralvevan.facerrel.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.LongPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.State;

import java.util.concurrent.TimeUnit;

public class WifiRecommendedDialog extends SimpleWearableDialogActivity {

    /**
     * Closes the dialog.
     */
    public final class DismissOnClickListener extends OkClickListener {

        /**
         * super.onClick runs the base OK behaviour, which already calls finish.
         */
        @Override
        public final void onClick(final View v) {

            //Handle normal OKButton behavior
            super.onClick(v);

            //Close the activity
            WifiRecommendedDialog.this.finish();
        }
    }

    /**
     * Returns false when no time was ever stored. Example: an open 10 hours ago gives 36,000,000
     * ms, which is below 86,400,000 ms, so the result is true. The preference is read twice, once
     * for the null check and once for the arithmetic.
     */
    public static boolean isRecentlyOpened(Context context) {
        State<Long> wasOpenPreference = new LongPreferenceState(context, "WifiRecommendedDialoglastOpenTime");
        if (wasOpenPreference.get() == null) {
            return false;
        } else {
            // 24 * 60 minutes is 86,400,000 ms, so any open within the last day counts as recent.
            return (System.currentTimeMillis() - wasOpenPreference.get() < TimeUnit.MINUTES.toMillis(24 * 60));
        }
    }

    @Override
    public final String getMessage() {
        return getString(R.raw.wear_wifi_recommended_message);
    }

    @Override
    public final int getIconResource() {
        return R.drawable.ic_wifi;
    }

    @Override
    public final String getHeading() {
        return getString(R.raw.wear_wifi_recommended_heading);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With cancel hidden, OK is the only way to dismiss the dialog.
        setCancelVisible(false);

        //Store whether the dialog is open
        State<Boolean> wasOpenPreference = new BooleanPreferenceState(this, "WifiRecommendedDialogisOpen");
        // Set to true here and back to false in onDestroy, so it reflects whether an instance is
        // currently alive.
        wasOpenPreference.set(true);

        //Store whether the dialog has ever been open
        wasOpenPreference = new BooleanPreferenceState(this, "WifiRecommendedDialogwasOpen");
        // Set to true and never cleared in this class.
        wasOpenPreference.set(true);

        //Store time the dialog was last opened
        State<Long> lastOpenPreference = new LongPreferenceState(this, "WifiRecommendedDialoglastOpenTime");
        // The key must match the one isRecentlyOpened reads.
        lastOpenPreference.set(System.currentTimeMillis());
    }

    @Override
    public final void onDestroy() {
        //Store whether the dialog is open
        State<Boolean> wasOpenPreference = new BooleanPreferenceState(this, "WifiRecommendedDialogisOpen");
        // Cleared before super.onDestroy while the context is still valid.
        wasOpenPreference.set(false);
        super.onDestroy();
    }

    @Override
    public final String getOkText() {
        return getString(R.raw.wear_ok);
    }

    @Override
    public final View.OnClickListener createOkListener() {
        // Replaces the base OK listener with one that closes the dialog.
        return new DismissOnClickListener();
    }

}
