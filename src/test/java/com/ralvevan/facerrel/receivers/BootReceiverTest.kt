/*
 * Drives the weather sync end to end under Robolectric. The weather API URL points at a local
 * AppServer, DataLayerHub pairs the phone and watch sync services over shadowed Wearable APIs, and
 * the shadowed LocationManager supplies a last known location. The tests either send the boot
 * broadcast or call BackgroundUpdate.onReceive directly, then poll the hub for "/weather_sync"
 * messages. A shadowed Geocoder checks the toast shown for a place it cannot find.
 */
package com.ralvevan.facerrel.receivers

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import com.google.android.gms.common.api.GoogleApiClient
import com.ralvevan.facerrel.BackgroundUpdate
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.requestor.OpenWeatherMapDataRequestor
import com.ralvevan.facerrel.sync.local.PhoneSyncService
import com.ralvevan.facerrel.sync.local.WatchSyncService
import com.ralvevan.facerrel.utils.weatherproviders.WeatherData
import datalayer.DataLayerHub
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** After a boot the phone fetches the weather where it is and sends it to the watch, and keeps doing so. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
    datalayer.ShadowNodeApi::class])
class BootReceiverTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit makes a new instance for each test, so each test starts its own server and tearDown
     * stops it.
     */
    private val server = AppServer.start()

    @After
    fun tearDown() {
        DataLayerHub.reset()
        server.stop()
    }

    @Test
    fun afterBootTheWeatherWhereThePhoneIsGoesToTheWatch() {
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        // commit() writes synchronously, so the settings are in place before the broadcast. The
        // "30" in prefSyncFrequency is what the 30-minute alarm interval is checked against.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(OpenWeatherMapDataRequestor.PREFS_API_URL, server.baseUrl)
            .putString("prefWeatherProvider", "1")
            .putString("prefWeatherUnits", "0")
            .putString("prefSyncFrequency", "30")
            .commit()
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // The enabled network provider is given a last known location stamped now, so the weather
        // request has coordinates to use.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 51.5
            longitude = -0.1
            time = System.currentTimeMillis()
        })

        // setPackage limits the boot broadcast to this app's receivers.
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.packageName))

        var sent: DataLayerHub.Sent? = null
        // Allows about 5 seconds in 250 rounds of 20 ms. return@repeat only ends the current
        // round, so once a message is found, the remaining rounds re-read the hub without
        // sleeping.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            sent = DataLayerHub.sentMessages().lastOrNull { it.path == "/weather_sync" }
            if (sent != null) return@repeat
            Thread.sleep(20)
        }
        assertNotNull("no weather reached the watch", sent)
        // The payload bytes are read as JSON text in the platform default charset.
        val weather = JSONObject(String(sent!!.data))
        assertEquals("London", weather.getString("location"))

        // The shadow's next scheduled alarm must repeat at the 30-minute interval taken from
        // prefSyncFrequency.
        val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()
        assertNotNull("no recurring weather update", alarm)
        assertEquals(TimeUnit.MINUTES.toMillis(30), alarm!!.interval)
    }

    /**
     * Android makes a new receiver for each alarm: the weather of each alarm still reaches the
     * watch, and the wearable client of the alarm before is let go once the next one has connected.
     */
    @Test
    fun eachAlarmsReceiverSendsTheWeatherAndTheOneBeforeLetsItsClientGo() {
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(OpenWeatherMapDataRequestor.PREFS_API_URL, server.baseUrl)
            .putString("prefWeatherProvider", "1")
            .putString("prefWeatherUnits", "0")
            .commit()
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 51.5
            longitude = -0.1
            time = System.currentTimeMillis()
        })
        // Reflection reads each receiver's private mGoogleApiClient, so both clients can be
        // checked after both alarms have run.
        val clientField = BackgroundUpdate::class.java.getDeclaredField("mGoogleApiClient").apply { isAccessible = true }

        // Alarm n waits for n messages to node "watch" in total, because the hub still holds the
        // first alarm's message while the second runs: 1 after the first alarm, 2 after the
        // second.
        val clients = (1..2).map { alarm ->
            val receiver = BackgroundUpdate()
            receiver.onReceive(context, Intent(context, BackgroundUpdate::class.java))
            var sent = 0
            repeat(250) {
                shadowOf(Looper.getMainLooper()).idle()
                sent = DataLayerHub.sentMessages().count { it.path == "/weather_sync" && it.nodeId == "watch" }
                if (sent >= alarm) return@repeat
                Thread.sleep(20)
            }
            assertEquals("the weather of alarm $alarm did not reach the watch", alarm, sent)
            clientField.get(receiver) as GoogleApiClient
        }

        // After the second receiver's client has connected, the first client must be disconnected
        // and the second still connected.
        assertFalse("the first alarm's client is still connected", clients[0].isConnected)
        assertTrue(clients[1].isConnected)
    }

    /** A geocoder that finds no place for any name. */
    @Implements(Geocoder::class)
    class NoPlaceGeocoder {
        /**
         * Returns an empty list for every name, so any lookup finds no place.
         */
        @Implementation
        fun getFromLocationName(locationName: String, maxResults: Int): List<Address> = emptyList()
    }

    @Test
    @Config(shadows = [NoPlaceGeocoder::class])
    fun aPlaceTheGeocoderCannotFindIsToldToTheUser() {
        // Only the toast shown after the failed lookup is checked, not the request queue or any
        // callback.
        WeatherData().getWeatherData("Nowhere", RequestQueue(NoCache(), BasicNetwork(HurlStack())), null, 1, context)
        assertEquals("ERROR: Unable to acquire location.", ShadowToast.getTextOfLatestToast())
    }
}
