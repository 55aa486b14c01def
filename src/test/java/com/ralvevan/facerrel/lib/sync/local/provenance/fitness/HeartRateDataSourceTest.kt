/*
 * Checks that the heart-rate source returns null when updated right after starting, with a
 * heart-rate sensor present and the body-sensors permission granted.
 */
package com.ralvevan.facerrel.lib.sync.local.provenance.fitness

import android.Manifest
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class HeartRateDataSourceTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun beforeTheFirstSamplingEndsThereIsNoHeartRate() {
        // The permission and a TYPE_HEART_RATE sensor are both supplied, so the null result cannot
        // come from a refused permission or a missing sensor.
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS)
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE))

        // The sensor has just started and has not reported yet: no reading, not a rate of 0.
        assertNull(HeartRateDataSource(app).update(false))
    }
}
