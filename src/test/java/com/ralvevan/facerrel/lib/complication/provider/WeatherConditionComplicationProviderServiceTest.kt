/*
 * Finds the complication provider the way the host does, by querying services for the
 * update-request action, and asks it for short-text data for one complication id. It is asked once
 * with no weather stored and once with a current condition. WearSingletons.reset comes first so
 * that WeatherMan is built over this test's application.
 */
package com.ralvevan.facerrel.lib.complication.provider

import android.app.Service
import android.content.Context
import android.content.Intent
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationManager
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.WearSingletons
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.CurrentConditionDataBuilder
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.ForecastDataBuilder
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.WeatherMan
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The watch asks the weather-condition provider (found by its complication intent, as the host finds
 * providers) for a short-text complication; it answers with the stored weather's condition text and icon.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherConditionComplicationProviderServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun requestShortText(): ComplicationData {
        // single fails unless exactly one service in the package answers the action.
        val found = context.packageManager.queryIntentServices(
            Intent("android.support.wearable.complications.ACTION_COMPLICATION_UPDATE_REQUEST")
                .setPackage(context.packageName), 0
        ).single()
        @Suppress("UNCHECKED_CAST")
        val serviceClass = Class.forName(found.serviceInfo.name) as Class<out Service>
        val provider = Robolectric.buildService(serviceClass).create().get() as SimpleComplicationProviderService
        val manager = ComplicationManager()
        // Id 7 has no meaning of its own; the answer is read back under the same id.
        provider.onComplicationUpdate(7, ComplicationData.TYPE_SHORT_TEXT, manager)
        return manager.getComplicationData(7)
    }

    @Test
    fun answersWithTheCurrentConditionOrNoIconWithoutWeather() {
        // Drops the WeatherMan left by an earlier test so that getInstance builds a new one.
        WearSingletons.reset()
        val weather = WeatherMan.getInstance(context)

        // Without weather the answer has no icon and no text.
        weather.setState(null)
        val empty = requestShortText()
        assertNull(empty.icon)
        assertNull(empty.shortText.getText(context, 0L))

        // Stores a condition with its text, temperature and RAIN_NIGHT icon code.
        weather.setState(JSONObject().put("current_conditions",
            CurrentConditionDataBuilder().set("text", "Light rain").set("temp", "12")
                .setIcon(ForecastDataBuilder.IconCode.RAIN_NIGHT).build()))
        val data = requestShortText()
        assertEquals(ComplicationData.TYPE_SHORT_TEXT, data.type)
        assertEquals("Light rain", data.shortText.getText(context, 0L).toString())
        // RAIN_NIGHT must map to the c_rainy drawable.
        assertEquals(R.drawable.c_rainy, data.icon.resId)
    }
}
