/*
 * Checks the front page fragment's featured grid against a Parse AppServer. Parse is initialised
 * for each test with that server's URL, and the fragment is committed into a plain
 * FragmentActivity. The test then polls the grid's adapter while idling the main looper until the
 * asynchronous query has filled it. The first test checks the loaded faces and the two activities
 * the page starts. The second first adds a featured object with no preview and checks that it is
 * not among the grid's items.
 */
package com.ralvevan.facerrel.ui.fragments

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.GridView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.utils.files.RemoteWatchFaceData
import com.ralvevan.facerrel.ui.activities.RemoteBrowseActivity
import com.ralvevan.facerrel.ui.activities.RemoteWatchFaceActivity
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The legacy store home page shows the server's featured faces with their previews; a face opens its page and
 * the section title the full remote list.
 */
@RunWith(RobolectricTestRunner::class)
class FrontPageFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        // Re-initialised before each test so the fragment's queries reach the server started for
        // that test.
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun showsTheFeaturedFacesAndOpensTheirList() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, FrontPageFragment()).commitNow()
        val featured = host.findViewById<GridView>(R.id.gridView)!!
        // Sleeping lets background work run, and idling the main looper runs the callbacks it
        // posts, such as setting the adapter. The loop gives up after 20 s without failing,
        // leaving that to the assertions below.
        val deadline = System.currentTimeMillis() + 20_000
        while ((featured.adapter == null || featured.adapter.count == 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Each grid item is expected to be a RemoteWatchFaceData; any other type fails the cast.
        val faces = (0 until featured.adapter.count).map { featured.adapter.getItem(it) as RemoteWatchFaceData }
        // Compared as sets because the grid's order is not asserted.
        assertEquals(setOf("Midnight Digital", "Sunrise Analog"), faces.map { it.watchFaceName }.toSet())
        assertNotNull(faces[0].watchFacePreview)

        // performItemClick needs a row view; getView with a null convertView builds a fresh one
        // for position 0.
        featured.performItemClick(featured.adapter.getView(0, null, featured), 0, 0)
        val page = shadowOf(host).nextStartedActivity
        assertEquals(RemoteWatchFaceActivity::class.java.name, page.component!!.className)
        // The page is opened with the clicked face's parseID in the "id" extra.
        assertEquals(faces[0].parseID, page.getStringExtra("id"))

        host.findViewById<View>(R.id.title_featured)!!.performClick()
        val browse = shadowOf(host).nextStartedActivity
        assertEquals(RemoteBrowseActivity::class.java.name, browse.component!!.className)
        assertEquals("featured", browse.getStringExtra("location"))
    }

    @Test
    fun aFeaturedFaceWithoutAPreviewIsLeftOut() {
        // Created before the fragment is added, so its first query sees this object: featured and
        // prioritised, but with no preview field.
        server.store.create("Watchface", buildJsonObject {
            put("title", "Plain Face")
            put("status", "featured")
            put("priority", 1)
        })
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, FrontPageFragment()).commitNow()
        val featured = host.findViewById<GridView>(R.id.gridView)!!
        val deadline = System.currentTimeMillis() + 20_000
        // Here the loop only waits for an adapter to exist, since its exact contents are checked
        // right after.
        while (featured.adapter == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull("the featured grid was never filled", featured.adapter)
        val faces = (0 until featured.adapter.count).map { featured.adapter.getItem(it) as RemoteWatchFaceData }
        assertEquals(setOf("Midnight Digital", "Sunrise Analog"), faces.map { it.watchFaceName }.toSet())
    }
}
