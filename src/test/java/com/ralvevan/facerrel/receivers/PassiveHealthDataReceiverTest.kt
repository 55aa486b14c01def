package com.ralvevan.facerrel.receivers

import android.content.Context
import android.content.Intent
import androidx.health.services.client.data.DataPoint
import androidx.health.services.client.data.DataType
import androidx.health.services.client.data.PassiveMonitoringUpdate
import androidx.health.services.client.data.Value
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import storage.PrefKey
import storage.PrefStore

/**
 * The passive monitoring broadcasts of Health Services keep the watch's step count and heart
 * rate; a heart rate of 0 (no reading) keeps the last one.
 */
@RunWith(RobolectricTestRunner::class)
class PassiveHealthDataReceiverTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun deliver(vararg points: DataPoint) {
        val intent = Intent("hs.passivemonitoring.DATA").setPackage(context.packageName)
        PassiveMonitoringUpdate(points.toList()).putToIntent(intent)
        context.sendBroadcast(intent)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun stepsAndHeartRateAreKeptFromTheBroadcasts() {
        deliver(DataPoint(DataType.DAILY_STEPS, Value(4200.0)), DataPoint(DataType.HEART_RATE_BPM, Value(72.4)))
        assertEquals("4200", PrefStore.get(context, PrefKey.STEPS))
        assertEquals("72", PrefStore.get(context, PrefKey.HEART_RATE))

        deliver(DataPoint(DataType.DAILY_STEPS, Value(4350.0)), DataPoint(DataType.HEART_RATE_BPM, Value(0.0)))
        assertEquals("4350", PrefStore.get(context, PrefKey.STEPS))
        assertEquals("the no-reading point is dropped", "72", PrefStore.get(context, PrefKey.HEART_RATE))
    }
}
