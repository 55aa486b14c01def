/*
 * Opens a user's profile by id and reads the screen back as text. For "uAlice01" it waits until
 * the bio and the "Staff Picks" collection appear, checks the name, and checks that tapping the
 * collection row opens its product list with id "colStaff1". For "uBob0001", the same user who
 * logged in during setup, it expects the follow button to stay hidden. Each test first logs in
 * against a local AppServer.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** A user's profile, opened with the user's id, shows that user's name, bio and collections. */
@RunWith(RobolectricTestRunner::class)
class UserProfileActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        ParseUser.logIn("bob@example.com", "bob-pass")
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    /**
     * Collects the text of every TextView in the tree, depth first. Buttons count too because they
     * are TextViews, and hidden views are included because visibility is never checked.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aProfileShowsTheUsersNameAndBio() {
        // As the author links open it: the user's id as "ParseUserMetaIDExtra".
        val intent = Intent(context, UserProfileActivity::class.java).putExtra("ParseUserMetaIDExtra", "uAlice01")
        ActivityScenario.launch<UserProfileActivity>(intent).use { scenario ->
            var shown = emptyList<String>()
            val deadline = System.currentTimeMillis() + 10_000
            // Polls for up to 10 s, until both the bio and the collection name are among the
            // collected texts.
            while (System.currentTimeMillis() < deadline && ("Designs bold digital faces." !in shown || "Staff Picks" !in shown)) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
                scenario.onActivity { shown = texts(it.window.decorView) }
            }
            assertTrue(shown.toString(), "Designs bold digital faces." in shown)
            // Checked with contains, because the name may sit inside a longer string.
            assertTrue(shown.toString(), shown.any { it.contains("Alice Artist") })
            // Her collections row lists the collection she made, and a tap opens it.
            assertTrue(shown.toString(), "Staff Picks" in shown)
            scenario.onActivity {
                val row = it.findViewById<ViewGroup>(com.ralvevan.facerrel.R.id.collection_list_view)!!
                // single() requires exactly one view with this text inside the collections row.
                val name = ArrayList<View>().also { found -> row.findViewsWithText(found, "Staff Picks", View.FIND_VIEWS_WITH_TEXT) }.single()
                (name.parent as View).performClick()
                val opened = shadowOf(it).nextStartedActivity
                assertEquals(CollectionProductListActivity::class.java.name, opened.component?.className)
                assertEquals("colStaff1", opened.getStringExtra("StoreCollectionID"))
            }
        }
    }

    @Test
    fun onYourOwnProfileTheFollowButtonStaysHidden() {
        // This id belongs to the logged-in user, so the profile is the viewer's own.
        val intent = Intent(context, UserProfileActivity::class.java).putExtra("ParseUserMetaIDExtra", "uBob0001")
        ActivityScenario.launch<UserProfileActivity>(intent).use { scenario ->
            // Wait until the follow state has arrived: the binder puts its icon on the button.
            var follow: Button? = null
            val deadline = System.currentTimeMillis() + 10_000
            // Polls until the button's left compound drawable is set, which marks that the follow
            // state has been bound. Checking visibility before that point could pass too early.
            while (System.currentTimeMillis() < deadline && follow?.compoundDrawables?.get(0) == null) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
                scenario.onActivity { follow = it.findViewById(com.ralvevan.facerrel.R.id.user_follow) }
            }
            assertTrue(follow?.compoundDrawables?.get(0) != null)
            // Passes for either GONE or INVISIBLE.
            assertNotEquals(View.VISIBLE, follow!!.visibility)
        }
    }
}
