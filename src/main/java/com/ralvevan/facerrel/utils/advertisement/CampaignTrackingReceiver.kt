package com.ralvevan.facerrel.utils.advertisement

import android.content.Context
import android.content.Intent
import android.util.Log
import unnamed.AnalyticsTracker

/**
 * Used to assign new user attribution by splitting the campaign referral into key-value pairs,
 * each of which is stored as a user property.
 */
class CampaignTrackingReceiver : com.google.android.gms.analytics.CampaignTrackingReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        try {
            // Any throwable from the default receiver is logged and swallowed, so the referrer
            // below is still parsed.
            super.onReceive(context, intent)
        } catch (e: Throwable) {
            Log.w(
                "CampaignTrackingReceiver",
                "Encountered an Exception while attempting to call Google's default campaign tracking receiver; ignoring (probably an Android 8 issue).",
                e
            )
        }
        intent?.getStringExtra("referrer")?.let { referral ->
            val tracker = AnalyticsTracker.getInstance(context.applicationContext)
            // If the referrer contains "gclid", every key gets the prefix. For example,
            // "gclid=abc&utm_source=x" stores gad_gclid=abc and gad_utm_source=x.
            val prefix = if (referral.contains("gclid")) "gad_" else ""
            referral.split("&").forEach {
                // "k=" yields ["k", ""] and stores an empty value. For "k=a=b", only "a" is stored
                // and text after the second '=' is dropped.
                val values = it.split("=")
                // Parts without a value are skipped
                if (values.size < 2) return@forEach
                val key = values[0]
                val value = values[1]
                tracker.setUserProperty(prefix + key, value)
            }
        }
        intent?.let {
            it.extras?.toString()
        }
    }
}
