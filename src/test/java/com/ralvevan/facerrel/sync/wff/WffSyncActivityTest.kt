package com.ralvevan.facerrel.sync.wff

import android.content.Intent
import android.os.Looper
import com.ralvevan.facerrel.ui.activity.FaceSwitchInstructionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WffSyncActivityTest {

    @Test
    fun finishedSyncShowsHowToSwitchToTheFaceWhenItIsNotActive() {
        // The screen's spinner asks for frames without end; the host draws no frames here.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(WffSyncActivity::class.java).setup().get()

        // The watch's sync ends as the sync screen hears it.
        activity.sendBroadcast(Intent(WatchfaceSyncViewModel.ACTION_FINISH)
            .putExtra(WatchfaceSyncViewModel.EXTRA_WAS_SUCCESSFUL, true))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FaceSwitchInstructionsActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
    }
}
