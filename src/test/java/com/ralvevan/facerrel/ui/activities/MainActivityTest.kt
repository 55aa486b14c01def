package com.ralvevan.facerrel.ui.activities

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserAppStateRepository
import unnamed.UserAppStateValue

@RunWith(RobolectricTestRunner::class)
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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.window.decorView.findViewById<View>(R.id.navBar).visibility)
    }
}
