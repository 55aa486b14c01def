/*
 * Tests the partner offer from two sides. First, a paired watch that answers the ping leads
 * MainActivity to start PartnerOfferActivity. Second, the offer's button opens the premium screen
 * in interstitial mode and closes the offer. The first test pairs the phone and watch sync
 * services through DataLayerHub, sends a ping and polls for the detected model id. The @After step
 * resets the hub and clears the LocalMessageHandler and PhoneSyncListener instances, so the
 * pairing does not carry into later tests.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.sync.local.LocalMessageHandler
import com.ralvevan.facerrel.sync.local.PhoneSyncService
import com.ralvevan.facerrel.sync.local.WatchSyncService
import datalayer.DataLayerHub
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.koin.core.context.GlobalContext
import unnamed.DbOfferManager
import unnamed.PhoneSyncListener
import unnamed.PingTask
import unnamed.PreferenceValue
import unnamed.UserAppStateRepository
import unnamed.UserAppStateValue

@RunWith(RobolectricTestRunner::class)
class PartnerOfferActivityTest {

    @After
    fun unpair() {
        DataLayerHub.reset()
        LocalMessageHandler.instance = null
        PhoneSyncListener.instance = null
    }

    @Test
    @Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
        datalayer.ShadowNodeApi::class, datalayer.ShadowDataApi::class])
    fun aPartnerWatchThatAnswersThePingGetsTheOfferFromTheMainScreen() {
        val app = ApplicationProvider.getApplicationContext<App>()
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        PingTask.sendPing(app)
        // Runs 250 rounds, each idling the main looper, with a 20 ms sleep only while no detected
        // model id is stored yet.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (PreferenceValue<String>(app, "detected_watch_model_id").get() != null) return@repeat
            Thread.sleep(20)
        }
        // Stores isOnboardingShown as true in the user app state before the main screen is built.
        GlobalContext.get().get<UserAppStateRepository>()
            .addValue(UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true))
        // The offer manager keeps the activity it was made with; this process's first main screen is the next one.
        DbOfferManager.instance = null
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // Drains every activity started on the application so far. The offer may be any of them,
        // and the list doubles as the failure message.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), PartnerOfferActivity::class.java.name in started)
    }

    @Test
    fun theOfferLeadsToPremiumBetweenScreensAndIsRememberedAsShown() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val offer = Robolectric.buildActivity(PartnerOfferActivity::class.java).setup().get()

        // Opening the offer records it as shown in its own preferences file.
        assertTrue(app.getSharedPreferences("partner_offer_activity_prefs", Context.MODE_PRIVATE)
            .getBoolean("PartnerOfferActivitywasOpen", false))

        offer.findViewById<View>(R.id.btnLoveItPremium)!!.performClick()

        val premium = shadowOf(offer).nextStartedActivity
        assertEquals(GoPremiumActivity::class.java.name, premium.component?.className)
        // The premium screen receives the INTERSTITIAL state as its ordinal in the
        // premium_display_state extra.
        assertEquals(GoPremiumFragment.DisplayState.INTERSTITIAL.ordinal, premium.getIntExtra("premium_display_state", -1))
        assertTrue(offer.isFinishing)
    }
}
