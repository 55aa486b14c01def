/*
 * Tests BasicWatchFaceSwitcher against two faces that are written to the Facer folder before each
 * test, with the stored selection set to the first face. Swipes are made by dispatching a
 * three-event touch sequence and then draining the main looper: sideways swipes page between
 * faces, and an upward swipe reaches the delete row. Selection is checked through the stored
 * preference, a local reload broadcast and the activity finishing. Deletion is checked through
 * which face folders remain on disk.
 */
package com.ralvevan.facerrel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.os.SystemClock
import android.preference.PreferenceManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The legacy face switcher pages through the faces in the watch's Facer folder, the selected
 * one first; tapping a face selects it for the face service, the row below deletes the face shown.
 */
@RunWith(RobolectricTestRunner::class)
// The face-set event goes out through SendMessageTask: the Data Layer stand-in answers its connect, so the
// task ends instead of holding the AsyncTask queue that later tests share.
@Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
    datalayer.ShadowNodeApi::class])
class BasicWatchFaceSwitcherTest {

    private val facer = File(Environment.getExternalStorageDirectory(), "Facer")

    /**
     * Writes the smallest face folder used here: an empty images directory, a description with
     * title and id, and an empty JSON array as the layout.
     */
    private fun installFace(id: String, title: String) {
        val dir = File(facer, id)
        File(dir, "images").mkdirs()
        File(dir, "description.json").writeText("""{"title": "$title", "id": "$id"}""")
        File(dir, "watchface.json").writeText("[]")
    }

    @Before
    fun installFaces() {
        installFace("first", "First face")
        installFace("second", "Second face")
        val context = ApplicationProvider.getApplicationContext<Context>()
        // commit writes synchronously, so the selection is stored before any activity in the test
        // starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("selected_watchface", "first").commit()
    }

    /**
     * Down, move and up 10 ms apart, starting at (150,150), with the move halfway along (dx, dy);
     * dx -120 moves the finger left and dy -120 moves it up.
     */
    private fun fling(view: View, dx: Float, dy: Float) {
        val t = SystemClock.uptimeMillis()
        val events = listOf(
            MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150f, 150f, 0),
            MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150f + dx / 2, 150f + dy / 2, 0),
            MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150f + dx, 150f + dy, 0),
        )
        events.forEach { view.dispatchTouchEvent(it) }
        // Runs whatever the touch posted to the main looper before the caller inspects the views.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Null when the title view is absent, so the comparison fails as an assertion instead of
     * throwing.
     */
    private fun shownTitle(activity: BasicWatchFaceSwitcher) =
        activity.findViewById<TextView>(R.id.watchface_title)?.text?.toString()

    @Test
    fun tappingTheNextFaceSelectsItForTheFace() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val reloads = mutableListOf<String?>()
        // Collects the face id of each in-process reload broadcast, so the test can require
        // exactly one reload, for the second face.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                reloads += intent.getStringExtra("WatchfaceID")
            }
        }, IntentFilter("com.ralvevan.facerrel.RELOAD_WATCHFACE"))

        val activity = Robolectric.buildActivity(BasicWatchFaceSwitcher::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("the selected face comes first", "First face", shownTitle(activity))

        val pager = activity.findViewById<View>(R.id.pager)
        fling(pager, -120f, 0f)
        assertEquals("Second face", shownTitle(activity))

        // Taps the title's parent view; the checks after it expect the second face stored, one
        // reload sent for it and the switcher closing.
        activity.findViewById<TextView>(R.id.watchface_title).let { (it.parent as View).performClick() }
        ShadowLooper.idleMainLooper()
        assertEquals("second", PreferenceManager.getDefaultSharedPreferences(context)
            .getString("selected_watchface", null))
        assertEquals(listOf<String?>("second"), reloads)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theDeleteRowDeletesTheFaceShownAbove() {
        val activity = Robolectric.buildActivity(BasicWatchFaceSwitcher::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val pager = activity.findViewById<View>(R.id.pager)
        // One left swipe shows the second face, then an upward swipe reaches the delete row
        // beneath it.
        fling(pager, -120f, 0f)
        fling(pager, 0f, -120f)

        activity.findViewById<View>(R.id.delete_face_button).performClick()
        assertFalse("the second face's folder is gone", File(facer, "second").exists())
        assertTrue("the selected face stays", File(facer, "first").exists())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theDeleteRowUnderTheSelectedFaceDeletesIt() {
        val activity = Robolectric.buildActivity(BasicWatchFaceSwitcher::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // With no sideways swipe, the first face, which is the selected one, stays above the
        // delete row.
        fling(activity.findViewById(R.id.pager), 0f, -120f)

        activity.findViewById<View>(R.id.delete_face_button).performClick()
        assertFalse("the selected face's folder is gone", File(facer, "first").exists())
        assertTrue("the other face stays", File(facer, "second").exists())
    }
}
