/*
 * Checks the legacy page of a featured face: its title, description and 12/24-hour feature marks
 * come from the face's files, and its sync button sends the face to the watch. The face archive is
 * downloaded from the AppServer and unpacked into the featured folder, and the phone sync service
 * is paired with the watch's listener service. After the confirm dialog, the test polls until the
 * watch side has written watchface.json and the syncer fragment is gone, then compares that file
 * with the source. A second test checks that the share image maker writes its file before calling
 * its listener.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.DialogInterface
import android.graphics.Bitmap
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import appserver.AppServer
import com.ralvevan.facerrel.DataLayerListenerService
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.sync.local.PhoneSyncService
import com.ralvevan.facerrel.utils.share.ShareableImageMaker
import datalayer.DataLayerHub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.net.URL
import java.util.zip.ZipInputStream

/**
 * The legacy page of a featured face (as fetched from the server) shows the face, and its sync button sends the
 * face's zip to the watch over the Data Layer, where the watch unpacks it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
    datalayer.ShadowNodeApi::class, datalayer.ShadowDataApi::class, datalayer.ShadowDataEventBuffer::class,
    datalayer.ShadowEntityBuffer::class])
/**
 * Data Layer calls go through the datalayer shadows named in the config; stop resets DataLayerHub
 * so one test's pairing does not carry into the next.
 */
class FeaturedWatchFaceViewTest {

    private lateinit var server: AppServer

    @Before
    fun start() {
        server = AppServer.start()
    }

    @After
    fun stop() {
        server.stop()
        DataLayerHub.reset()
    }

    @Test
    fun showsAFeaturedFaceAndSyncsItToTheWatch() {
        // The page is opened by id only, so the face's files must already sit in this folder,
        // named after that id.
        val folder = File(Environment.getExternalStorageDirectory(), "Facer2/featuredWatchFaces/wf0003").apply { mkdirs() }
        ZipInputStream(URL(server.parseUrl + "files/wf0003.face").openStream()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { File(folder, it.name).writeBytes(zip.readBytes()) }
        }
        // Pairs the phone's sync service with the watch's listener service so that sync messages
        // reach the unpacking side.
        DataLayerHub.pair(PhoneSyncService::class.java, DataLayerListenerService::class.java)

        val page = Robolectric.buildActivity(FeaturedWatchFaceView::class.java, Intent().putExtra("id", "wf0003")).setup().get()
        assertEquals("Forest Minimal", page.findViewById<TextView>(R.id.dynamic_title)!!.text.toString())
        assertEquals("Forest Minimal face", page.findViewById<TextView>(R.id.face_description)!!.text.toString())
        // The expected visibilities show that this face supports 12-hour time and not 24-hour
        // time.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.feature_12_hour_time)!!.visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.feature_24_hour_time)!!.visibility)

        page.findViewById<View>(R.id.fab)!!.performClick()
        // The sync button first asks for confirmation; only its positive button starts the
        // transfer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val synced = File(Environment.getExternalStorageDirectory(), "Facer/sync/watchface.json")
        // Polls up to 250 times with 20 ms sleeps, about five seconds of waiting, idling the main
        // looper each time so posted callbacks run.
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            // Both conditions are needed: the file can appear before the syncer fragment has been
            // removed.
            if (synced.exists() && page.fragmentManager.findFragmentByTag("syncer") == null) break
            Thread.sleep(20)
        }
        // The watch's copy must match the source text exactly.
        assertEquals(File(folder, "watchface.json").readText(), synced.readText())
        assertEquals(null, page.fragmentManager.findFragmentByTag("syncer"))
    }

    @Test
    fun theShareImageFileIsWrittenWhenTheListenerHears() {
        val app = RuntimeEnvironment.getApplication()
        val out = File(app.cacheDir, "share.png")
        // Null until the listener runs; it then records whether the file already existed.
        var found: Boolean? = null
        ShareableImageMaker().generate(2, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888), app.resources,
            "Forest Minimal", { found = out.exists() }, 0, out)
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            // Stops once the listener has run at all; a false result still fails the assertion
            // below.
            if (found != null) break
            Thread.sleep(20)
        }
        assertEquals(true, found)
    }
}
