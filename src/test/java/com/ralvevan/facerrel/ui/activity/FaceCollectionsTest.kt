/*
 * Seeds the watch's face repository, and for My faces the faces folder, then opens each collection
 * screen and reads its laid-out rows as text. My faces and Recent faces start with a header row.
 * The catalogue has none and is capped by the PLUS_STATE preference. Trending loads from an app
 * server set up as in the daily mix tests. Taps are checked through the selected_watchface
 * preference, which is set asynchronously, so those checks poll with waitFor.
 */
package com.ralvevan.facerrel.ui.activity

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.WearSingletons
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.model.FacerPickerWatchface
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.WatchfaceRepository
import storage.FileLayout
import sync.SyncSettings
import unnamed.FacerEnvironmentDataSource
import unnamed.FeatureConfig
import java.time.Duration

/** The watch's face collections: what each lists, and a tapped face becomes the watch's face. */
@RunWith(RobolectricTestRunner::class)
class FaceCollectionsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        WearSingletons.reset()
        server = AppServer.start()
        // Points the app's environment and Parse at the test server; the trending test reads its
        // faces from there.
        val custom = FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)
        FacerEnvironmentDataSource(context).settings.putString("ParseConfigurationKey", Json.encodeToString(FeatureConfig.serializer(), custom))
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun tearDown() = server.stop()

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    /** The texts of the grid's rows, laid out. */
    private fun rows(list: RecyclerView): List<String> {
        // Zero measure specs are unspecified. The tall layout leaves room for the rows these tests
        // check to be attached as children, so childCount covers them.
        list.measure(0, 0)
        list.layout(0, 0, 400, 4000)
        // Header rows carry collection_header_title and face rows collection_face_title; the row's
        // text is whichever of the two it has.
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            (row.findViewById<TextView>(R.id.collection_header_title) ?: row.findViewById(R.id.collection_face_title)).text.toString()
        }
    }

    /** A face on the watch, synced at [time]; [kept] puts its file in the watch's faces folder. */
    private fun onWatch(id: String, title: String, time: Long, kept: Boolean) {
        val face = FacerPickerWatchface(id, title, false, null, null, SyncSettings.SyncMode.NORMAL)
        // syncTime is not a constructor argument, so it is set by reflection; the collections
        // order faces by it.
        FacerPickerWatchface::class.java.getDeclaredField("syncTime").apply { isAccessible = true }.set(face, time)
        WatchfaceRepository.getInstance().add(face)
        // kept writes a small file named by the id into the faces folder; My faces lists only
        // faces with such a file.
        if (kept) FileLayout.from(context).watchfaceDir.apply { mkdirs() }.resolve(id).writeText("face")
    }

    @Test
    fun myFacesListsTheFacesKeptOnTheWatchNewestFirstAndATapShowsOne() {
        onWatch("old", "Old face", 5, kept = true)
        onWatch("gone", "Gone face", 7, kept = false)
        onWatch("new", "New face", 9, kept = true)
        val activity = Robolectric.buildActivity(MyFacesCollectionActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Gone face has no file and is left out. New face (time 9) comes before Old face (time 5).
        assertEquals(listOf("My faces", "New face", "Old face"), rows(list))

        // Child 2 is Old face: child 0 is the header and child 1 is New face.
        list.getChildAt(2).performClick()
        assertTrue(activity.isFinishing)
        waitFor("the tapped face to be shown") { StringPreferenceState(context, "selected_watchface").get() == "old" }
    }

    @Test
    fun recentFacesListsTheLatestSyncedUpToTheCatalogueLimit() {
        (1..14).forEach { onWatch("f$it", "Face $it", it.toLong(), kept = false) }
        val activity = Robolectric.buildActivity(RecentFacesCollectionActivity::class.java).setup().get()
        // Fourteen faces with times 1 to 14. After the header the list holds faces 14 down to 3,
        // twelve in all.
        val names = rows(activity.findViewById(R.id.recycler_view))
        // Without a subscription the watch shows 12 (wear_max_faces_catalog), the latest first.
        assertEquals(listOf("Recent faces") + (14 downTo 3).map { "Face $it" }, names)
    }

    @Test
    fun theCatalogueListsTheWatchsFacesUpToThePlansLimitAndBrowsesMoreOnThePhone() {
        (1..14).forEach { onWatch("f$it", "Face $it", it.toLong(), kept = false) }
        val free = Robolectric.buildActivity(FaceCatalogActivity::class.java).setup().get()
        val list = free.findViewById<RecyclerView>(R.id.wearable_recycler_view)
        // The catalogue has no header row and lists faces 1 to 12 in that order, again cut at 12
        // without the plan.
        assertEquals((1..12).map { "Face $it" }, rows(list))

        list.getChildAt(0).performClick()
        waitFor("the tapped face to be shown") { StringPreferenceState(context, "selected_watchface").get() == "f1" }
        // The browse-more footer sends the user to the phone, which shows on the watch as a
        // ConfirmationActivity.
        free.findViewById<android.view.View>(R.id.browse_more_cta_footer).performClick()
        assertEquals(androidx.wear.activity.ConfirmationActivity::class.java.name,
            shadowOf(free).nextStartedActivity.component?.className)

        // A subscriber's catalogue holds more (wear_max_faces_catalog_pro).
        com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState(context, "PLUS_STATE").set(true)
        val plus = Robolectric.buildActivity(FaceCatalogActivity::class.java).setup().get()
        // Counted through the adapter rather than laid-out rows: with the plan on, all 14 faces
        // are listed.
        assertEquals(14, plus.findViewById<RecyclerView>(R.id.wearable_recycler_view).adapter!!.itemCount)
    }

    @Test
    fun trendingListsTheServersTopFacesAndATapSyncsOneToTheWatch() {
        val activity = Robolectric.buildActivity(TrendingCollectionActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The trending faces come from the server, so the adapter is set only once they have
        // loaded.
        waitFor("the trending faces") { list.adapter != null }
        val names = rows(list)
        assertEquals("Trending", names.first())
        assertTrue(names.size > 1)

        list.getChildAt(1).performClick()
        // The tapped face is synced into an empty repository, so exactly one face appears. Its
        // title must match the row's text, and its file lands in the faces folder.
        waitFor("the face on the watch") { WatchfaceRepository.getInstance().watchfaces.isNotEmpty() }
        val synced = WatchfaceRepository.getInstance().watchfaces.single()
        assertEquals(names[1], synced.title)
        waitFor("it to be shown") { StringPreferenceState(context, "selected_watchface").get() == synced.id }
        assertTrue(FileLayout.from(context).watchfaceDir.resolve(synced.id).exists())
    }
}
