package com.ralvevan.facerrel.ui.activities

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.fragments.ExploreFragment
import com.ralvevan.facerrel.ui.fragments.NotificationsFragment
import com.ralvevan.facerrel.ui.fragments.TopChartsFragment
import com.ralvevan.facerrel.ui.views.bottomnavbar.BottomNavBarItem
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.UserAppStateRepository
import unnamed.UserAppStateValue

/** The phone app as the launcher starts it. The main screen is also drawn to target/phone-first-screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theFirstStartGoesToOnboarding() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(OnboardingRootActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun afterOnboardingTheMainScreenShowsItsTabs() {
        GlobalContext.get().get<UserAppStateRepository>()
            .addValue(UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        val root = activity.window.decorView
        val navBar = root.findViewById<View>(R.id.navBar)
        assertEquals(View.VISIBLE, navBar.visibility)
        assertEquals(listOf("Featured", "Explore", "Top Charts", "My Faces", "Notifications"), texts(navBar))
        println("Phone first screen texts: " + texts(root))
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/phone-first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // A tap on a bar item shows that tab's screen.
        for ((tab, screen) in listOf("Explore" to ExploreFragment::class.java, "Top Charts" to TopChartsFragment::class.java,
                "Notifications" to NotificationsFragment::class.java)) {
            BottomNavBarItem.lastClickTime = 0L
            root.findViewWithTag<View>(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(tab, activity.supportFragmentManager.fragments.any { screen.isInstance(it) && it.isVisible })
        }
    }

    @Test
    fun thePhoneOpensTheWatchsPremiumLinkAndATappedPushsFace() {
        GlobalContext.get().get<UserAppStateRepository>()
            .addValue(UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true))
        // The watch's premium button asks the phone to view this link (helpers.PremiumClickListener).
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://www.watchapp.example/premium?forceBillingSupport=true"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val premium = shadowOf(app).nextStartedActivity
        assertEquals(GoPremiumActivity::class.java.name, premium.component?.className)
        assertEquals("deeplink", premium.getStringExtra("entry_point_key"))

        // A tapped push notification (GcmActionHandler) names a face: its detail opens.
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .setAction("com.facer.gcm.ACTION_HANDLE_NOTIFICATION").putExtra("WatchfaceID", "wf0001")).setup()
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(WatchfaceDetailActivity::class.java.name, detail.component?.className)
        assertEquals("wf0001", detail.getStringExtra("WatchfaceID"))
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
