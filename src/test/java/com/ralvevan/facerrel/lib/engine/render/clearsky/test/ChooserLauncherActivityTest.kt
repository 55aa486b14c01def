/*
 * Robolectric tests for the chooser launcher activity, started with a complication id extra. Each
 * test reads the activity it started for a result and feeds it a cancelled answer. The first
 * checks that this is the complication helper activity, carrying the same id and the canvas
 * complication service as the watch face component. The second replays the pause, stop and restart
 * the harness goes through while the chooser covers it. A chooser started again from a lifecycle
 * callback would then appear as a second recorded start.
 */
package com.ralvevan.facerrel.lib.engine.render.clearsky.test

import android.content.ComponentName
import android.content.Intent
import android.support.wearable.complications.ComplicationHelperActivity
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.lib.complication.CanvasComplicationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The complication test harness opens the provider chooser for the slot it is given, and closes on its answer. */
@RunWith(RobolectricTestRunner::class)
class ChooserLauncherActivityTest {

    @Test
    fun theChooserOpensForTheGivenSlotAndItsAnswerClosesTheHarness() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Slot 7 must come back unchanged in the chooser's intent; any id other than the -1
        // default used by getIntExtra below would serve.
        val intent = Intent(context, ChooserLauncherActivity::class.java)
            .putExtra("android.support.wearable.complications.EXTRA_COMPLICATION_ID", 7)
        // setup() runs create, start and resume, so the chooser must already have been started
        // when it returns.
        val controller = Robolectric.buildActivity(ChooserLauncherActivity::class.java, intent).setup()
        val activity = controller.get()

        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ComplicationHelperActivity::class.java.name, chooser.intent.component!!.className)
        assertEquals(7, chooser.intent.getIntExtra("android.support.wearable.complications.EXTRA_COMPLICATION_ID", -1))
        assertEquals(ComponentName(context, CanvasComplicationService::class.java),
            chooser.intent.getParcelableExtra<ComponentName>("android.support.wearable.complications.EXTRA_WATCH_FACE_COMPONENT_NAME"))

        // A cancelled answer with no data is enough to finish the harness; no chosen provider is
        // simulated.
        shadowOf(activity).receiveResult(chooser.intent, android.app.Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun comingBackFromTheChooserOpensNoSecondChooser() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = Intent(context, ChooserLauncherActivity::class.java)
            .putExtra("android.support.wearable.complications.EXTRA_COMPLICATION_ID", 7)
        val controller = Robolectric.buildActivity(ChooserLauncherActivity::class.java, intent).setup()
        val activity = controller.get()
        val chooser = shadowOf(activity).nextStartedActivityForResult

        // The chooser covers the harness, and the harness starts again when the user answers.
        controller.pause().stop().restart()
        shadowOf(activity).receiveResult(chooser.intent, android.app.Activity.RESULT_CANCELED, null)

        // nextStartedActivityForResult removes the start it returns, so the first chooser was
        // consumed above and null here means nothing was started after it.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertTrue(activity.isFinishing)
    }
}
