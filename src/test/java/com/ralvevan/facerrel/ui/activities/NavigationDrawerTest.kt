/*
 * A Robolectric test that builds MainActivity with onboarding already marked as shown and opens
 * the drawer through the home menu item. It then taps drawer entries, found by their localized
 * text in the Compose content. Each tap's result is read as the next activity started on the
 * application: settings, authentication in register mode while signed out, and the Premium screen.
 */
package com.ralvevan.facerrel.ui.activities

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import unnamed.AuthenticationMode
import unnamed.UserAppStateRepository
import unnamed.UserAppStateValue

/** The main screen's drawer (opened from the toolbar's home button) opens settings, sign-up and Premium. */
@RunWith(RobolectricTestRunner::class)
class NavigationDrawerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theDrawersEntriesOpenSettingsSignUpAndPremium() {
        GlobalContext.get().get<UserAppStateRepository>()
            .addValue(UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // A RoboMenuItem with the home id is passed straight to onOptionsItemSelected, reaching
        // the same handler a toolbar home tap would.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        compose.waitForIdle()

        fun open(entry: Int): android.content.Intent {
            // performScrollTo first brings an entry that is off screen into view. The lookup fails
            // if the text matches no node or several.
            compose.onNodeWithText(app.getString(entry)).performScrollTo().performClick()
            compose.waitForIdle()
            return shadowOf(app).nextStartedActivity
        }
        assertEquals(SettingsActivity::class.java.name, open(R.string.drawer_settings).component?.className)
        // Signed out, the top entry asks to sign up.
        val signUp = open(R.string.drawer_guest_user)
        assertEquals(AuthenticationActivity::class.java.name, signUp.component?.className)
        // The mode travels as the enum's ordinal. The default of -1 makes a missing extra fail
        // this comparison.
        assertEquals(AuthenticationMode.REGISTER.ordinal, signUp.getIntExtra("authenticationModeExtra", -1))
        assertEquals(GoPremiumActivity::class.java.name, open(R.string.drawer_get_facer_premium).component?.className)
    }
}
