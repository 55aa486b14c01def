package com.ralvevan.facerrel.sync.local

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.WearSingletons
import com.ralvevan.facerrel.lib.cache.rx.IndexedRxCache
import com.ralvevan.facerrel.lib.cache.rx.dataholder.ArrayDataHolder
import com.ralvevan.facerrel.ui.activities.GoProActivity
import datalayer.DataLayerHub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.Session

/** The watch's sync service hands the phone's messages to WatchSyncBehavior: the Pro state reaches the watch's session. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
    datalayer.ShadowNodeApi::class])
class WatchSyncBehaviorTest {

    private val app = ApplicationProvider.getApplicationContext<App>()

    @After
    fun reset() {
        App.setPremium(false)
        DataLayerHub.reset()
    }

    @Test
    fun thePhonesProStateReachesTheWatchsSession() {
        WearSingletons.reset()
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        // Paid only here, by the test: the phone's user has Pro.
        App.setPremium(true)
        assertEquals(Session.State.FREE, Session.instance.account.state)

        // Opening the Go Pro screen sends the phone's Pro state to the watch.
        Robolectric.buildActivity(GoProActivity::class.java, Intent(app, GoProActivity::class.java)).setup()
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (Session.instance.account.state == Session.State.PREMIUM) break
            Thread.sleep(20)
        }
        assertEquals(Session.State.PREMIUM, Session.instance.account.state)
    }

    /** An indexed cache given a newer value for an index it holds replaces that entry. */
    @Test
    fun anIndexedCacheReplacesTheEntryAtAnIndexItHolds() {
        val cache = IndexedRxCache<Int, String>(ArrayDataHolder())
        cache.saveEntryState(0, "a")
        cache.saveEntryState(1, "b")

        cache.saveEntryState(0, "c")

        assertEquals(mapOf(0 to "c", 1 to "b"), cache.currentState)
    }
}
