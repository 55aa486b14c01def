/*
 * Runs SyncActivity through its lifecycle while Robolectric's main looper is advanced by set
 * amounts of simulated time. This lets the finish timeout and the toast after destroy be checked
 * without real waiting.
 */
package com.ralvevan.facerrel.sync.local

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The legacy sync spinner stays up until the sync's finish broadcast (here with its 15 s grace
 * time), then tells the user once about triple-tap switching.
 */
@RunWith(RobolectricTestRunner::class)
class SyncActivityTest {

    @Test
    fun theFinishBroadcastEndsTheSpinnerAfterItsTimeoutAndTheTripleTapHintShowsOnce() {
        val controller = Robolectric.buildActivity(SyncActivity::class.java).setup()
        val activity = controller.get()
        // After setup, the syncer view carries an animation, which is the spinner that the header
        // speaks of.
        assertNotNull(activity.findViewById<android.view.View>(R.id.syncer).animation)

        val app = ApplicationProvider.getApplicationContext<App>()
        app.sendBroadcast(Intent(SyncActivity.ACTION_FINISH).putExtra(SyncActivity.EXTRA_FINISH_TIMEOUT, 15_000L))
        // Five seconds after the broadcast the activity is still open, and by 16 s it is
        // finishing, so the finish lands inside the 15 000 ms grace time and not immediately.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertFalse(activity.isFinishing)
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)

        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("Nice! Triple Tap on the watch face to quickly switch to your other Facer faces.",
            ShadowToast.getTextOfLatestToast())

        // Resetting the toast record means a null below shows that this second activity, which
        // gets no finish broadcast, raised no toast.
        ShadowToast.reset()
        Robolectric.buildActivity(SyncActivity::class.java).setup().pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }
}
