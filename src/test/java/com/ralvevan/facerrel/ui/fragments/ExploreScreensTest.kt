/*
 * Runs ExploreFragment, SearchResultsListActivity and CollectionProductListActivity against a
 * local AppServer. setUp stores a FeatureConfig.Custom for server.baseUrl under
 * "ParseConfigurationKey" and initialises Parse with server.parseUrl, and tearDown stops the
 * server. Screens load in the background, so tests poll with waitFor and read every TextView
 * through texts. The tests cover the explore sections and opening a collection row, and returning
 * to the top on the bottom-bar broadcast. They also cover text and feature searches with the
 * search intent's manifest wiring, a collection screen with share, and a reused grid cell losing
 * its lock tint.
 */
package com.ralvevan.facerrel.ui.fragments

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseObject
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.CollectionProductListActivity
import com.ralvevan.facerrel.ui.activities.SearchResultsListActivity
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.xmlpull.v1.XmlPullParser
import unnamed.FacerEnvironmentDataSource
import unnamed.FeatureConfig
import unnamed.LockManager
import unnamed.LockState
import unnamed.WatchfaceItem
import unnamed.WatchfaceListAdapter
import unnamed.WatchfaceObject
import unnamed.WatchfaceRowBinder
import java.time.Duration

/** Explore, search and a collection, against the server stand-in's seed data. */
@RunWith(RobolectricTestRunner::class)
class ExploreScreensTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = AppServer.start()
        val custom = FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)
        // The config is stored as JSON through FeatureConfig's serializer before any screen is
        // built, so the screens read this environment.
        FacerEnvironmentDataSource(context).settings.putString("ParseConfigurationKey", Json.encodeToString(FeatureConfig.serializer(), custom))
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Polls up to 400 rounds. Each round advances the main looper 50 ms, checks the condition,
     * then sleeps 20 ms of real time so network replies can land. That gives at least 8 s of real
     * time and 20 s of looper time before the AssertionError.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    /** Every text shown under [view], laid out at a phone's size. */
    private fun texts(view: View): List<String> {
        // Lays the view out again at exactly 1080 by 4000 px on every call, so rows bound after
        // data arrives are included. A RecyclerView only creates rows that fit in 4000 px.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
        val out = ArrayList<String>()
        // The walk is depth first, parent before children. It collects text from every TextView,
        // including subclasses such as Button, whether visible or not.
        fun walk(v: View) {
            if (v is TextView) out.add(v.text.toString())
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(view)
        return out
    }

    @Test
    fun exploreShowsCategoriesCollectionsAndCommunityFacesAndACollectionRowOpensIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ExploreFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.home_recyclerview)

        // All three names must appear together: a category, a collection and a community face.
        waitFor("the explore sections") { texts(list).containsAll(listOf("Sports", "Staff Picks", "Ocean Pro")) }
        assertTrue(texts(list).contains(context.getString(R.string.explore_collections_title)))

        // Rows without a text1 view give null and are skipped. The first row titled "Staff Picks"
        // is the collection row to tap.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.text1)?.text == "Staff Picks" }
        row.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(CollectionProductListActivity::class.java.name, opened.component?.className)
        // The collection is passed to the new screen by its object id under "StoreCollectionID".
        assertEquals("colStaff1", opened.getStringExtra("StoreCollectionID"))
    }

    /** The bottom bar's tap broadcast brings the explore list back to its top (BottomNavBarNavigatedReceiver). */
    @Test
    fun aBottomBarTapScrollsExploreBackToItsTop() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ExploreFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.home_recyclerview)
        waitFor("the explore sections") { texts(list).containsAll(listOf("Sports", "Staff Picks", "Ocean Pro")) }
        // The list is relaid at only 300 px high, so not every item fits. With 4000 px, the first
        // visible position could stay 0 even after scrolling.
        fun firstShown(): Int {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 300)
            return (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        }
        // scrollToPosition takes effect on the next layout, which firstShown performs before
        // reading the position.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(firstShown() > 0)

        // The action must match the receiver's filter string exactly. LocalBroadcastManager
        // delivers through the main looper, so the idle below is needed before the list moves.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("BottomNavBareventNavBarItemClicked"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, firstShown())
    }

    @Test
    fun aSearchListsTheFacesWhoseWordsMatchAndAFeatureSearchTheFacesWithTheFeature() {
        // The system search's intent reaches the searchable activity through the manifest, and its
        // searchable's suggestion authority is answered by the suggestion provider.
        val search = Intent(Intent.ACTION_SEARCH).setPackage(context.packageName).putExtra(SearchManager.QUERY, "ocean")
        // single() fails unless exactly one activity answers the search intent. GET_META_DATA is
        // needed for metaData to be filled in.
        val found = context.packageManager.queryIntentActivities(search, PackageManager.GET_META_DATA).single().activityInfo
        assertEquals(SearchResultsListActivity::class.java.name, found.name)
        // Opens the XML named by the activity's "android.app.searchable" meta-data. It then
        // advances to the first start tag, the root element, whose attributes hold the suggestion
        // authority.
        val searchable = context.resources.getXml(found.metaData.getInt("android.app.searchable")).apply { while (next() != XmlPullParser.START_TAG) Unit }
        val authority = searchable.getAttributeValue("http://schemas.android.com/apk/res/android", "searchSuggestAuthority")
        // Queries the provider's search_suggest_query path with one empty argument. A null cursor
        // fails the check, and a non-null one is closed.
        assertNotNull(context.contentResolver.query(Uri.parse("content://$authority/search_suggest_query"), null, null, arrayOf(""), null)?.apply { close() })
        // Setting the class name makes the same search intent explicit, so Robolectric builds the
        // activity that the manifest resolved.
        val intent = search.setClassName(found.packageName, found.name)
        val activity = Robolectric.buildActivity(SearchResultsListActivity::class.java, intent).setup().get()

        waitFor("the search results") { texts(activity.window.decorView).contains("Ocean Pro") }
        val shown = texts(activity.window.decorView)
        // The subtitle is the resource string formatted with the query "ocean".
        assertTrue(shown.contains(activity.getString(R.string.subtitleSearchActivityPrefixQuery, "ocean")))
        // A text search for "ocean" must leave out a face whose words do not match.
        assertTrue("Midnight Digital" !in shown)

        // A feature search (as a face's feature item starts it) finds the faces with that feature.
        val feature = Intent(context, SearchResultsListActivity::class.java).setAction(Intent.ACTION_SEARCH)
            .putExtra(SearchManager.QUERY, "battery").putExtra(".queryType", "feature")
        val features = Robolectric.buildActivity(SearchResultsListActivity::class.java, feature).setup().get()
        waitFor("the feature's faces") { texts(features.window.decorView).contains("Midnight Digital") }
        assertTrue("Ocean Pro" !in texts(features.window.decorView))
    }

    @Test
    fun aCollectionScreenShowsItsNameAndItsFaces() {
        val intent = Intent(context, CollectionProductListActivity::class.java).putExtra("StoreCollectionID", "colStaff1")
        val activity = Robolectric.buildActivity(CollectionProductListActivity::class.java, intent).setup().get()

        waitFor("the collection's faces") { texts(activity.window.decorView).containsAll(listOf("Midnight Digital", "Forest Minimal")) }
        assertTrue(texts(activity.window.decorView).contains("Staff Picks"))
        assertTrue("Ocean Pro" !in texts(activity.window.decorView))

        // Share, once the collection has loaded, shares that collection.
        activity.getToolbar()!!.menu.performIdentifierAction(R.id.resource_share_collection, 0)
        // The started intent wraps the actual share intent in EXTRA_INTENT, as a chooser intent
        // does.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/collection/colStaff1"))
    }

    /** A grid cell that showed an unopened face keeps none of its lock tint when it is reused for another face. */
    @Test
    fun aReusedCellDropsTheTintOfTheUnopenedFaceItShowed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Clearing the instance makes getInstance build a new LockManager for this activity,
        // without lock state from earlier tests.
        LockManager.instance = null
        val locks = LockManager.getInstance(activity)
        @Suppress("UNCHECKED_CAST")
        (locks.keyIds as MutableMap<String, String>)["faceUnopened"] = "keyUnopened"
        locks.storeLockState("keyUnopened", LockState.UNOPENED)
        // Only this face has a secretKey; the plain face has none.
        val unopened = ParseObject.create(WatchfaceObject::class.java).apply { objectId = "faceUnopened"; put("title", "Unopened"); put("secretKey", "secret") }
        val plain = ParseObject.create(WatchfaceObject::class.java).apply { objectId = "facePlain"; put("title", "Plain") }
        val adapter = WatchfaceListAdapter(activity, arrayListOf<WatchfaceItem>(unopened, plain), WatchfaceRowBinder.MenuType.NO_MENU)
        val grid = GridView(activity)

        // With no view to reuse, the adapter inflates a new cell. Both the container and the free
        // label get a tint background for the unopened face.
        val cell = adapter.getView(0, null, grid)
        assertNotNull(cell.findViewById<View>(R.id.list_item_container).background)
        assertNotNull(cell.findViewById<View>(R.id.text_free).background)

        // Passing the same cell as the view to reuse makes the adapter rebind it for the plain
        // face. Both backgrounds must then be null, not left from the first bind.
        adapter.getView(1, cell, grid)
        assertNull(cell.findViewById<View>(R.id.list_item_container).background)
        assertNull(cell.findViewById<View>(R.id.text_free).background)
    }
}
