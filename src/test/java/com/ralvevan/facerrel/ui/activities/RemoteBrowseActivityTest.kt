/*
 * Checks the legacy remote browser against a local app server. With location "featured" it lists
 * the server's featured faces, and copyToMyWatchfaces puts a copy into the Facer folder on
 * external storage. The test records the folder's entries before copying, so the copy is found as
 * the one new entry. waitFor then polls until that entry has both its watchface.json and its
 * description.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.GridView
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData
import com.ralvevan.facerrel.lib.utils.files.RemoteWatchFaceData
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The legacy remote browser lists the server's featured faces and copies one into My Watchfaces. */
@RunWith(RobolectricTestRunner::class)
class RemoteBrowseActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * Runs up to 500 rounds of idling the main looper and sleeping 10 ms, and returns as soon as
     * the condition holds. It never fails on its own, so a condition that never held is caught by
     * the assertions after it.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun copiesAFeaturedFaceIntoMyWatchfaces() {
        val browser = Robolectric.buildActivity(RemoteBrowseActivity::class.java,
            Intent(context, RemoteBrowseActivity::class.java).putExtra("location", "featured")).setup().get()
        val grid = browser.findViewById<GridView>(R.id.gridView)!!
        waitFor { grid.adapter.count > 0 }
        val faces = (0 until grid.adapter.count).map { grid.adapter.getItem(it) as RemoteWatchFaceData }
        // Compared as sets, so the order the grid shows the faces in does not matter.
        assertEquals(setOf("Midnight Digital", "Sunrise Analog"), faces.map { it.watchFaceName }.toSet())

        val myFaces = File(Environment.getExternalStorageDirectory(), "Facer")
        // A folder that does not exist lists as null and counts as empty.
        val before = myFaces.list()?.toSet() ?: emptySet()
        val face = faces.first { it.watchFaceName == "Midnight Digital" }
        browser.copyToMyWatchfaces(face.parseID)
        // The face is unpacked first; its parent and description are written when the unpacking is done.
        waitFor {
            (myFaces.list()?.toSet() ?: emptySet()).minus(before).any {
                File(myFaces, "$it/watchface.json").exists() && LegacyWatchFaceData(it).description == "A deep blue digital face with large time."
            }
        }

        // single() fails unless the copy added exactly one new entry.
        val copy = (myFaces.list()!!.toSet() - before).single()
        val data = LegacyWatchFaceData(copy)
        assertTrue(data.hasParent())
        // The copy points back through its parent id to the server face it came from.
        assertEquals("wf0001", data.parentId)
        assertEquals("A deep blue digital face with large time.", data.description)
        assertTrue(data.watchFaceJSON.length() > 0)
    }
}
