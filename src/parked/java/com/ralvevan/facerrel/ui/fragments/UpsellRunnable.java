/*
 * Decides between a full-screen upsell and a snackbar once the watchface detail fragment runs it.
 * The premium path is taken only when premium subscriptions are enabled and the remote config
 * value is "premium"; otherwise the plus path runs. Each path reads its own seen flag from default
 * shared preferences and the device's total sync count. If the flag is unset, or the count is a
 * multiple of the quiet period, the matching activity starts with the opt-out extra. Otherwise a
 * broadcast asks for the matching snackbar.
 */
package com.ralvevan.facerrel.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.ui.activities.GoPlusActivity;
import com.ralvevan.facerrel.ui.activities.GoPremiumActivity;

import unnamed.BE1;
import unnamed.PlusSnackbar;
import unnamed.PremiumSnackbar;
import unnamed.RemoteConfig;
import unnamed.ServiceLocator2;

/**
 * Shows the premium or plus upsell, either as a full screen or as a snackbar depending on
 * whether it was seen before and on the total sync count.
 */
public final class UpsellRunnable implements Runnable {

    public final WatchfaceDetailFragment fragment;

    public UpsellRunnable(WatchfaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Nothing runs unless the fragment is attached, so requireContext and startActivity below
        // are never reached on a detached fragment.
        if (fragment.isAdded()) {
            final Context context = fragment.getContext();
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            // Both conditions must hold for premium; if the flag is off or the remote string
            // differs, the plus branch below is used.
            if (App.isPremiumSubsEnabled() &&
                    RemoteConfig.getInstance().getString("upsell_no_ads").equals("premium")
            ) {
                boolean hasSeenPremiumDialog = preferences.getBoolean(
                        "prefHasSeenFacerPremium", false);
                BE1<ServiceLocator2> lazyLocator = ServiceLocator2.lazyInstance;
                // The sync count comes from the device info preferences held by the service
                // locator, not from the default shared preferences read above.
                int totalSyncCount = ServiceLocator2.Companion.getInstance().getDeviceInfo()
                        .preferences
                        .getPreferences()
                        .getInt("totalSyncCount");

                // With a quiet period of 5, a user who has already seen the dialog gets it again
                // at sync counts 0, 5 and 10 and the snackbar at other counts. The remote value
                // must be nonzero, since a long remainder by zero throws ArithmeticException.
                if (!hasSeenPremiumDialog || (
                        hasSeenPremiumDialog && totalSyncCount % RemoteConfig.getInstance().getLong(
                                "upsell_no_ads_sync_quiet_period") == 0L)) {
                    int defaultValue = GoPremiumActivity.DEFAULT_VALUE;
                    final Intent intent = GoPremiumActivity.Launcher.createIntent(
                            fragment.requireContext(),
                            "watchface",
                            null
                    );
                    // Flags the opened screen to offer an opt-out, which the snackbar path does
                    // not send.
                    intent.putExtra("EXTRA_SHOULD_INCLUDE_OPT_OUT", true);
                    fragment.startActivity(intent);
                } else {
                    // The snackbar is requested by a broadcast carrying this action and the
                    // snackbar ID, and nothing is sent when the context is null.
                    final Intent upsellIntent = new Intent("ShowSnackbarAction");
                    upsellIntent.putExtra("SnackbarIDExtra", PremiumSnackbar.ID);
                    if (context != null) {
                        context.sendBroadcast(upsellIntent);
                    }
                }
            } else {
                boolean hasSeenUpsell = preferences.getBoolean("prefHasSeenFacerPlus", false);

                BE1<ServiceLocator2> lazyLocator = ServiceLocator2.lazyInstance;
                int totalSyncCount = ServiceLocator2.Companion.getInstance().getDeviceInfo()
                        .preferences
                        .getPreferences()
                        .getInt("totalSyncCount");
                // Same rule as the premium branch, using the plus seen flag but the same
                // quiet-period key.
                if (!hasSeenUpsell || (
                        hasSeenUpsell && totalSyncCount % RemoteConfig.getInstance().getLong(
                                "upsell_no_ads_sync_quiet_period") == 0L)) {
                    final Intent upsellIntent = new Intent(context,
                            GoPlusActivity.class);
                    upsellIntent.putExtra("EXTRA_SHOULD_INCLUDE_OPT_OUT", true);
                    fragment.startActivity(upsellIntent);
                } else {
                    final Intent upsellIntent = new Intent("ShowSnackbarAction");
                    upsellIntent.putExtra("SnackbarIDExtra", PlusSnackbar.ID);
                    if (context != null) {
                        context.sendBroadcast(upsellIntent);
                    }
                }
            }
        }
    }
}
