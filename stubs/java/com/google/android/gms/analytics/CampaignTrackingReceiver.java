/*
 * Stand-in for Google Analytics' CampaignTrackingReceiver (see GoogleAnalytics in this folder): it
 * takes the install referrer that the store broadcasts and writes the campaign to the log instead
 * of handing it to the analytics service.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer != null) {
            Log.d("CampaignTrackingReceiver", "campaign: " + referrer);
        }
    }
}
