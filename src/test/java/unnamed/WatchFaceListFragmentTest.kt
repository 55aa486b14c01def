/*
 * Each test starts a local AppServer and binds an ApiEnvironment to it in Koin. It also points
 * Parse at it, registers Picasso's provider and marks onboarding as shown. Then it opens
 * MainActivity with a navigation extra, so that one bottom-bar entry selects a page of the pager.
 * openPager relies on await, which idles the main looper and reads the grid adapter's titles until
 * they match and the page is current. The tests cover a sort order kept in preferences, an update
 * broadcast, sign-out emptying the grid, a sync filling the recent page and a shuffle that starts
 * a cycling service. stopServer clears the static sync state that tests leave behind.
 */
package unnamed

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.os.Looper
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseObject
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.sync.RemoteSyncService
import com.ralvevan.facerrel.ui.activities.MainActivity
import com.ralvevan.facerrel.ui.slipstream.view.WatchboxGridTargetView
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import com.ralvevan.facerrel.lib.sync.local.LocalMessageHandler
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.sync.local.PhoneSyncService
import com.ralvevan.facerrel.sync.local.WatchSyncService
import datalayer.DataLayerHub

/** The older my-faces pager, opened from the bottom bar's my-faces entries, lists the user's faces; its sort item reorders them and the order is kept. */
@RunWith(RobolectricTestRunner::class)
class WatchFaceListFragmentTest {
    private lateinit var server: AppServer
    /**
     * A getter, so each use reads the application of the current test rather than one captured
     * when the class was built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun startServer() {
        server = AppServer.start()
        // Binds ApiEnvironment to a custom config holding this server's baseUrl, so code that gets
        // it from Koin talks to the local server.
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
        // Sets up Picasso's content provider before any activity is built.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Stores isOnboardingShown as true in the user app state before MainActivity is built.
        GlobalContext.get().get<UserAppStateRepository>()
            .addValue(UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true))
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
        // Unpairs the data-layer hub and nulls the static sync handlers, so a later test does not
        // reuse listeners bound to this test's application.
        DataLayerHub.reset()
        LocalMessageHandler.instance = null
        PhoneSyncListener.instance = null
    }

    /** Opens the pager from the bar's entry [entry] and waits for [expected] on its page [page]. */
    private fun openPager(entry: Int, page: Int, expected: List<String>, grid: (WatchFaceListFragment) -> Any?): Pair<MainActivity, WatchFaceListFragment> {
        // The navigate action carries the entry's label, resolved from the string resource id
        // entry, as the navigation target that MainActivity reads.
        val intent = Intent(app, MainActivity::class.java)
            .setAction("IntentNavigatable.NavigateAction")
            .putExtra("NavigationTargetExtra", app.getString(entry))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible().get()
        // single() fails the test if the pager fragment is missing or was added more than once.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WatchFaceListFragment>().single()
        // Compared after the wait, so on a timeout the failure message shows the last titles seen.
        assertEquals(expected, await(fragment, page, expected, grid))
        // Checked again because await also returns at its deadline when the page never became
        // current.
        assertEquals(page, fragment.viewPager.currentItem)
        return activity to fragment
    }

    /**
     * The designs are page 3, reached from the paid entry of the bar.
     */
    private fun openDesigns(expected: List<String>) =
        openPager(R.string.main_bottom_navigation_bar_paid, 3, expected) { it.myDesignsSection!!.view }

    /** The titles on the grid [grid] once they are [expected] and the pager shows [page] (or after 15 s). */
    private fun await(fragment: WatchFaceListFragment, page: Int, expected: List<String>, grid: (WatchFaceListFragment) -> Any?): List<String?> {
        // If expected is empty and the pager already shows page, the loop body never runs and the
        // grid is not read at all. The recent-page test with emptyList() then passes on the page
        // check alone.
        var shown: List<String?> = emptyList()
        val deadline = System.currentTimeMillis() + 15_000
        // Keeps looping while either the titles or the page differ, for at most 15 s.
        while (System.currentTimeMillis() < deadline && (shown != expected || fragment.viewPager.currentItem != page)) {
            // The sleep lets background loads progress, and the idle then runs what they posted to
            // the main thread before the adapter is read.
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            // grid selects the section's view. A null section fails through the caller's !!, and
            // any other view type fails the cast.
            val adapter = (grid(fragment) as WatchboxGridTargetView).adapter
            // Null items stay in the list as null, which makes it unequal to expected.
            shown = (0 until adapter.count).map { adapter.getItem(it)?.getTitle() }
        }
        return shown
    }

    private fun awaitDesigns(fragment: WatchFaceListFragment, expected: List<String>) =
        await(fragment, 3, expected) { it.myDesignsSection!!.view }

    @Test
    fun thePagerListsTheDesignsAndTheAlphabeticalSortIsKept() {
        ParseUser.logIn("alice", "alice-pass")
        // The designs come newest first, the stored order (usage) keeps them so.
        val (activity, fragment) = openDesigns(listOf("Sunrise Analog", "Midnight Digital"))

        // Runs the toolbar's alphabetical sort action as a tap on it would.
        activity.toolbar!!.menu.performIdentifierAction(R.id.action_sort_alphabetical, 0)
        assertEquals(listOf("Midnight Digital", "Sunrise Analog"), awaitDesigns(fragment, listOf("Midnight Digital", "Sunrise Analog")))
        // The stored value is what lets the second openDesigns below open with the same order.
        assertEquals("ALPHABETICAL", PreferenceManager.getDefaultSharedPreferences(app).getString("prefWatchFaceSorting", null))

        // The pager opened again shows the faces in the order chosen before.
        val (_, again) = openDesigns(listOf("Midnight Digital", "Sunrise Analog"))

        // A face whose update went through leaves the grid, and the settings' sign-out empties it.
        app.sendBroadcast(Intent("UserEventAction").setPackage(app.packageName)
            .putExtra("WatchfaceID", "wf0002").putExtra("WasUpdateSuccessful", true))
        // Only "Midnight Digital" remains after the broadcast for wf0002 with WasUpdateSuccessful
        // set to true.
        assertEquals(listOf("Midnight Digital"), awaitDesigns(again, listOf("Midnight Digital")))
        // runBlocking runs signOut to completion, and the idle then delivers its main-thread work
        // before the adapter is counted without any polling.
        runBlocking { GlobalContext.get().get<SettingsViewModel>().signOut() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, (again.myDesignsSection!!.view as WatchboxGridTargetView).adapter.count)
    }

    @Test
    fun theRecentPageShowsTheFacesThatTheMyFacesSyncKeptOnTheDevice() {
        // Removes pinned MyWatchfaces objects from Parse's local store, so that faces from an
        // earlier run cannot fill the page before the sync does.
        ParseObject.unpinAll("MyWatchfaces")
        ParseUser.logIn("bob", "bob-pass")
        // Nothing kept yet: the recent page (the bar's Archived entry) is empty.
        val (_, fragment) = openPager(R.string.main_bottom_navigation_bar_archived, 1, emptyList()) { it.recentSection!!.view }

        // The my-faces sync pins bob's faces; its completion broadcast reloads the pages.
        val sync = Intent(app, RemoteSyncService::class.java).putExtra("ExtraCMD", "CmdSyncParseMyWatchfaces")
        // Creates the service and hands it one start command with the my-faces sync extra. The
        // await below keeps idling until the completion has reloaded the page.
        Robolectric.buildService(RemoteSyncService::class.java, sync).create().startCommand(0, 1)
        val expected = listOf("Forest Minimal", "Ocean Pro")
        assertEquals(expected, await(fragment, 1, expected) { it.recentSection!!.view })
    }

    @Test
    @Config(shadows = [datalayer.ShadowGoogleApiClientBuilder::class, datalayer.ShadowMessageApi::class,
        datalayer.ShadowNodeApi::class, datalayer.ShadowDataApi::class, datalayer.ShadowDataEventBuffer::class,
        datalayer.ShadowEntityBuffer::class])
    /**
     * The shadows take the place of the data-layer API classes, so DataLayerHub can carry messages
     * between the paired phone and watch services.
     */
    fun thePurchasesPagesShuffleSendsOneOfItsFacesToTheWatch() {
        // The pairing has to happen before the activity starts, so that the phone side finds a
        // watch.
        DataLayerHub.pair(PhoneSyncService::class.java, WatchSyncService::class.java)
        ParseUser.logIn("bob", "bob-pass")
        val expected = listOf("Forest Minimal", "Ocean Pro")
        val (activity, fragment) = openPager(R.string.main_bottom_navigation_bar_uncategorized, 2, expected) { it.purchasesSection!!.view }

        // The page's header banner: the first shuffle explains itself, Start begins it.
        val banner = (fragment.purchasesSection!!.view as WatchboxGridTargetView).shuffleBanner
        // The first shuffle shows an explaining dialog, and its positive button starts the
        // shuffle.
        banner.findViewById<View>(R.id.shuffle_banner).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Kept across passes because nextStartedService removes each intent it returns, so a match
        // found in an early pass cannot be read again.
        var started: Intent? = null
        // Up to 500 passes of about 20 ms each, roughly 10 s in all. return@repeat ends only the
        // current pass, skipping its sleep once both conditions hold.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // Drains the started service intents until one has an action beginning with
            // "CyclerService.". The others are consumed and dropped.
            started = started ?: generateSequence { shadowOf(activity).nextStartedService }.firstOrNull { it.action?.startsWith("CyclerService.") == true }
            // Waits for both the cycling service start and a face stored under selected_watchface.
            if (started != null && StringPreferenceState(app, "selected_watchface").get() != null) return@repeat
            Thread.sleep(20)
        }
        assertEquals("CyclerService.ActionStartCyclingPurchasesWatchbox", started?.action)
        assertEquals(":WATCHBOX_CYCLE_ID:purchases", started?.getStringExtra("CycleIDExtra"))
        // Either purchased face is accepted, since the shuffle may pick any of them.
        assertTrue(StringPreferenceState(app, "selected_watchface").get() in setOf("wf0003", "wf0004"))
    }
}
