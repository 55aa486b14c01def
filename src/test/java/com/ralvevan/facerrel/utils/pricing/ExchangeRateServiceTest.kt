/*
 * Points the exchange rates URL setting at a local AppServer, starts ExchangeRateService, and
 * waits for its "actionExchangeDataUpdated" broadcast. It then checks that the broadcast reports
 * success. It also checks that the stored exchange data, read back as JSON from the default shared
 * preferences, has base USD and a EUR rate of 0.92.
 */
package com.ralvevan.facerrel.utils.pricing

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.ralvevan.facerrel.App
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExchangeRateServiceTest {

    private lateinit var server: AppServer
    /**
     * A getter, so each use asks ApplicationProvider again instead of holding a context captured
     * at construction.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun startServer() {
        server = AppServer.start()
        // The rates API is a setting; here it is the server stand-in on this machine.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(PricingPrefs.EXCHANGE_API_URL_KEY, server.baseUrl).commit()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun storesTheDollarRatesAndTellsTheApp() {
        Robolectric.buildService(ExchangeRateService::class.java, Intent(app, ExchangeRateService::class.java))
            .create().startCommand(0, 1)

        // Robolectric records sent broadcasts on the application's shadow. The loop sleeps 20 ms
        // and idles the main looper until one with the update action appears, for up to ten
        // seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(app).broadcastIntents.none { it.action == "actionExchangeDataUpdated" } &&
            System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // last picks the newest matching broadcast; if none came, it throws NoSuchElementException
        // instead of failing an assert.
        val update = shadowOf(app).broadcastIntents.last { it.action == "actionExchangeDataUpdated" }
        assertTrue(update.getBooleanExtra("isSuccess", false))
        val stored = JSONObject(PreferenceManager.getDefaultSharedPreferences(app).getString(PricingPrefs.EXCHANGE_DATA_KEY, null)!!)
        assertEquals("USD", stored.getString("base"))
        // The rate is compared within 1e-9 because it is read back as a double.
        assertEquals(0.92, stored.getJSONObject("rates").getDouble("EUR"), 1e-9)
    }
}
