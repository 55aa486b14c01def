/*
 * Robolectric tests of the view-based face detail screen, run with shadows for the Google API
 * client and the wearable data-layer classes. Before each test, the Picasso provider is set up, a
 * local AppServer is started, and both Parse and a Koin ApiEnvironment are aimed at that server.
 * After each test, the server stops and the data-layer hub and the static LocalMessageHandler and
 * PhoneSyncListener instances are cleared, so no pairing or handler survives into another test.
 * Each test launches the screen with a face id and uses the waitFor extension to wait until a sync
 * button state view is shown before it acts.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.sync.local.LocalMessageHandler
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.sync.local.PhoneSyncService
import com.ralvevan.facerrel.sync.local.WatchSyncService
import com.ralvevan.facerrel.ui.views.syncbutton.SyncButtonStateContainer
import com.squareup.picasso.PicassoProvider
import datalayer.DataLayerHub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ApiEnvironment
import unnamed.FeatureConfig
import unnamed.PhoneSyncListener

/**
 * The legacy (view-based) face detail, as the collection grid opens it in the
 * single-face variant: the face from the server stand-in with its sync button, whose state views
 * show ready to sync or the price, and whose tap sends the face or asks the store to buy it; its share item
 * (the face's link, the first share unlocking a tag) and its prompt that opens the main app's store page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
    datalayer.ShadowNodeApi::class, datalayer.ShadowDataApi::class, datalayer.ShadowDataEventBuffer::class,
    datalayer.ShadowEntityBuffer::class])
class IndividualWatchDetailActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        // Picasso takes its context from PicassoProvider, which Robolectric does not create on its
        // own, so the provider is set up before any screen loads images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        // loadKoinModules adds this binding to the running Koin context, so the screen's API
        // requests go to this test's server.
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
    }

    @After
    fun stopServer() {
        server.stop()
        // These are shared static state. A pairing or instance left behind here would be seen by
        // the next test.
        DataLayerHub.reset()
        LocalMessageHandler.instance = null
        PhoneSyncListener.instance = null
    }

    /**
     * The activity is named by a string and given only the face id extra. Callers wrap the
     * returned scenario in use so it closes when each test ends.
     */
    private fun open(id: String): ActivityScenario<IndividualWatchDetailActivity> = ActivityScenario.launch(
        Intent().setClassName(context, "com.ralvevan.facerrel.ui.activities.IndividualWatchDetailActivity").putExtra("WatchfaceID", id),
    )

    /**
     * Searches depth-first, children in order, for the first TextView's text. Returns null when
     * the view contains no TextView at all.
     */
    private fun firstText(view: View): String? = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstText(view.getChildAt(it)) }
        else -> null
    }

    /** The sync button's shown state view and its word, once [done] holds for it. */
    private fun ActivityScenario<IndividualWatchDetailActivity>.waitFor(done: (View?, String) -> Boolean): Pair<View?, String> {
        // Starts with no view and an empty word, so a condition that already holds for that pair
        // returns at once without looking at the screen.
        var shown: Pair<View?, String> = null to ""
        val deadline = System.currentTimeMillis() + 10_000
        // Runs for up to 10 seconds. Each round sleeps 50 ms, drains the main looper, then reads
        // the button's state views on the activity thread. On timeout the last pair read is
        // returned, possibly with a null view.
        while (System.currentTimeMillis() < deadline && !done(shown.first, shown.second)) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            onActivity { activity ->
                val button = activity.findViewById<SyncButtonStateContainer>(R.id.sync_button_state_container)
                val state = button?.let {
                    // The first of these views that isShown wins, in this order. isShown also
                    // needs every ancestor to be visible, so a hidden container yields null.
                    listOf(it.readyToSyncState, it.isSyncingState, it.purchaseState, it.premiumOnlyState,
                        it.notAvailableSyncState, it.invalidState, it.errorState).firstOrNull { view -> view.isShown }
                }
                // orEmpty turns both a missing state view and one with no text into the empty
                // word.
                shown = state to (state?.let { firstText(it) }.orEmpty())
            }
        }
        return shown
    }

    @Test
    fun aFreeFaceShowsReadyToSyncAndItsTapSendsTheFaceToTheWatch() {
        // Pairs the phone and watch sync services so a send has a receiver. The paid-face test
        // below leaves them unpaired.
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        open("wf0001").use { scenario ->
            val (ready, word) = scenario.waitFor { view, _ -> view != null }
            assertEquals("Sync button send to watch", word)
            ready!!.performClick()
            // The sent face's id is read back from this string preference. It is polled for up to
            // 10 seconds because delivery happens after the click returns.
            val watch = StringPreferenceState(context, "selected_watchface")
            val deadline = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < deadline && watch.get() != "wf0001") {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals("wf0001", watch.get())
        }
    }

    @Test
    fun aPaidFaceShowsItsPriceAndItsTapAsksTheStoreWhichSellsNothingHere() {
        open("wf0002").use { scenario ->
            val (buy, word) = scenario.waitFor { view, _ -> view != null }
            // No store answers with a price, so the price shows as --.
            assertEquals("Buy for --", word)
            buy!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { activity ->
                val message = activity.findViewById<TextView>(R.id.message_view)
                // The store's failure is reported in the screen's message view with the generic
                // billing error text.
                assertEquals(activity.getString(R.string.generic_billing_error), message!!.text.toString())
                // Not bought: the price still shows.
                assertEquals(View.VISIBLE, buy.visibility)
            }
        }
    }

    @Test
    fun theShareItemSendsTheFaceLinkAndTheFirstShareUnlocksItsTag() {
        open("wf0001").use { scenario ->
            scenario.waitFor { view, _ -> view != null }
            scenario.onActivity { activity ->
                assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share))
                val chooser = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                @Suppress("DEPRECATION")
                val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertEquals("https://www.watchapp.example/watchface/wf0001/", send.getStringExtra(Intent.EXTRA_TEXT))
                // The first share sets hasShared in the default preferences and broadcasts a
                // sync-complete intent that lists the unlocked tag. last takes the newest such
                // broadcast.
                assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hasShared", false))
                val unlock = shadowOf(activity.application).broadcastIntents.last { it.action == "com.littlelabs.facer.ParseSyncComplete" }
                assertEquals(arrayListOf("tagUnlockedWatchface"), unlock.getStringArrayListExtra("UpdatedTagsExtra"))
            }
        }
    }

    @Test
    fun thePromptOpensTheAppsStorePageWhenTheAppIsNotInstalled() {
        open("wf0001").use { scenario ->
            scenario.waitFor { view, _ -> view != null }
            scenario.onActivity { activity ->
                activity.findViewById<View>(R.id.open_app_prompt)!!.performClick()
                // With the app not installed, the prompt starts a view intent for the app's store
                // page, with referrer parameters naming this screen.
                val store = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, store.action)
                assertEquals("https://play.google.com/store/apps/details?id=com.example.watchapp&referrer=utm_source=individual_face&utm_medium=individual_app",
                    store.dataString)
            }
        }
    }
}
