/*
 * Sends passive monitoring updates to the fitness receiver as broadcasts and reads the heart rate
 * that FitnessStore keeps. Each delivery runs the receiver on the main looper before returning, so
 * the assertions see its result at once.
 */
package com.ralvevan.facerrel.lib.api.sensor.fitness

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

/**
 * Health Services delivers its passive monitoring updates to the fitness receiver's component;
 * the receiver keeps the highest heart rate of each batch, and a batch without a reading keeps the
 * last one.
 */
@RunWith(RobolectricTestRunner::class)
class FitnessBroadcastReceiverTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun deliver(vararg points: DataPoint) {
        // The explicit class means the broadcast reaches only this receiver.
        val intent = Intent("hs.passivemonitoring.DATA").setClass(context, FitnessBroadcastReceiver::class.java)
        PassiveMonitoringUpdate(points.toList()).putToIntent(intent)
        context.sendBroadcast(intent)
        // Runs the receiver before deliver returns.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theHighestHeartRateOfEachUpdateIsKept() {
        // The readings 72, 0 and 80 bpm must leave 80.
        deliver(DataPoint(DataType.HEART_RATE_BPM, Value(72.0)), DataPoint(DataType.HEART_RATE_BPM, Value(0.0)),
            DataPoint(DataType.HEART_RATE_BPM, Value(80.0)))
        assertEquals(80, FitnessStore.fitnessState.value!!.heartRate)

        // This batch's only heart rate is 0, next to a steps point, and the stored value must stay
        // 80.
        deliver(DataPoint(DataType.DAILY_STEPS, Value(4200.0)), DataPoint(DataType.HEART_RATE_BPM, Value(0.0)))
        assertEquals("an update without a reading keeps the last one", 80, FitnessStore.fitnessState.value!!.heartRate)
    }
}
