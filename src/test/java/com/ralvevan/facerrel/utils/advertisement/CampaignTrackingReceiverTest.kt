/*
 * Runs with the RecordingAnalytics shadow on FirebaseAnalytics, so user properties the app sets
 * can be read back. One test broadcasts an install referrer and checks which of its parts become
 * gad_ prefixed properties. The other builds AnalyticsTracker twice, storing a first launch time
 * in between, and checks that the stored time is kept.
 */
package com.ralvevan.facerrel.utils.advertisement

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.RecordingAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AnalyticsTracker

/**
 * instrumentedPackages makes Robolectric instrument FirebaseAnalytics, so the RecordingAnalytics
 * shadow can apply to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics.FirebaseAnalytics"])
class CampaignTrackingReceiverTest {

    @Test
    fun theStoresInstallReferrerBecomesUserProperties() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // setPackage limits delivery of the broadcast to this app's receivers.
        app.sendBroadcast(
            Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.packageName)
                .putExtra("referrer", "gclid=abc&utm_source=news&broken")
        )
        // Idling the main looper delivers the broadcast to the receiver before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        // An ads click id marks every key of the campaign; a part without a value is skipped.
        assertEquals("abc", RecordingAnalytics.properties["gad_gclid"])
        // The referrer's &-separated parts are read as key=value pairs: gclid=abc becomes
        // gad_gclid "abc" and utm_source=news becomes gad_utm_source "news".
        assertEquals("news", RecordingAnalytics.properties["gad_utm_source"])
        assertFalse(RecordingAnalytics.properties.containsKey("gad_broken"))
    }

    @Test
    fun aLaterStartKeepsTheFirstLaunchTime() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The first tracker is made before the preference is written, so the value 1 written next
        // is what the second tracker finds.
        AnalyticsTracker(app)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putLong("firstLaunchTime", 1L).commit()
        // The next process start makes a new tracker.
        AnalyticsTracker(app)
        // If the second construction had written a new time, the stored value would no longer be
        // 1.
        assertEquals(1L, prefs.getLong("firstLaunchTime", 0L))
    }
}
