package unnamed

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.MainActivity
import com.ralvevan.facerrel.ui.slipstream.view.WatchboxGridTargetView
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A10: the older my-faces pager, opened from the bottom bar's my-faces entries, lists the user's faces; its sort item reorders them and the order is kept. */
@RunWith(RobolectricTestRunner::class)
class WatchFaceListFragmentTest {
    private lateinit var server: AppServer
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun startServer() {
        server = AppServer.start()
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        Parse.initialize(Parse.Configuration.Builder(app).applicationId("test").server(server.parseUrl).build())
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        GlobalContext.get().get<UserAppStateRepository>()
            .addValue(UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true))
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    /** Opens the pager at its my-designs page (the bar's entry with page 3) and waits for [expected] there. */
    private fun openDesigns(expected: List<String>): Pair<MainActivity, WatchFaceListFragment> {
        val intent = Intent(app, MainActivity::class.java)
            .setAction("IntentNavigatable.NavigateAction")
            .putExtra("NavigationTargetExtra", app.getString(R.string.main_bottom_navigation_bar_paid))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WatchFaceListFragment>().single()
        assertEquals(expected, awaitDesigns(fragment, expected))
        assertEquals(3, fragment.viewPager.currentItem)
        return activity to fragment
    }

    private fun awaitDesigns(fragment: WatchFaceListFragment, expected: List<String>): List<String?> {
        var shown: List<String?> = emptyList()
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline && (shown != expected || fragment.viewPager.currentItem != 3)) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            val adapter = (fragment.myDesignsSection!!.view as WatchboxGridTargetView).adapter
            shown = (0 until adapter.count).map { adapter.getItem(it)?.getTitle() }
        }
        return shown
    }

    @Test
    fun thePagerListsTheDesignsAndTheAlphabeticalSortIsKept() {
        ParseUser.logIn("alice", "alice-pass")
        // The designs come newest first, the stored order (usage) keeps them so.
        val (activity, fragment) = openDesigns(listOf("Sunrise Analog", "Midnight Digital"))

        activity.toolbar!!.menu.performIdentifierAction(R.id.action_sort_alphabetical, 0)
        assertEquals(listOf("Midnight Digital", "Sunrise Analog"), awaitDesigns(fragment, listOf("Midnight Digital", "Sunrise Analog")))
        assertEquals("ALPHABETICAL", PreferenceManager.getDefaultSharedPreferences(app).getString("prefWatchFaceSorting", null))

        // The pager opened again shows the faces in the order chosen before.
        openDesigns(listOf("Midnight Digital", "Sunrise Analog"))
    }
}
