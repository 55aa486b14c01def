/*
 * Checks the wear storefront under Robolectric across two launches. With singletons reset and no
 * face selected, the first launch starts StartupActivity with IsWelcomeExtra set to true. A face
 * id is then written to the default shared preferences, and a second launch is built. On that
 * launch there is no token count badge, and each section item starts its own activity. The
 * preference write has to come between the two launches, because each launch reads it.
 */
package com.ralvevan.facerrel.ui.activity

import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.WearSingletons
import com.ralvevan.facerrel.lib.sync.surpriseme.SurpriseMeController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FacerStoreFrontActivityTest {

    @Test
    fun theStorefrontWelcomesWithoutAFaceAndOpensItsSections() {
        // Reset comes before the first launch, so that launch and the token count checked later
        // begin from the reset singletons.
        WearSingletons.reset()
        val app = RuntimeEnvironment.getApplication()
        val first = Robolectric.buildActivity(FacerStoreFrontActivity::class.java).setup().get()
        val welcome = shadowOf(first).nextStartedActivity
        assertEquals(StartupActivity::class.java.name, welcome.component?.className)
        assertTrue(welcome.getBooleanExtra("IsWelcomeExtra", false))

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selected_watchface", "wf0001").commit()
        val store = Robolectric.buildActivity(FacerStoreFrontActivity::class.java).setup().get()
        // A full supply of ten daily mix tokens shows no count badge.
        assertEquals(10, SurpriseMeController.getInstance(app).tokenCount)
        assertEquals(View.GONE, store.findViewById<TextView>(R.id.daily_mix_token_count).visibility)

        // Clicks the view with the given id and returns the class name of the activity that click
        // started. Each call pops the next intent from the shadow's queue of started activities,
        // so the calls must run one after another, each right after its own click.
        fun opens(item: Int) = store.findViewById<View>(item).performClick().let { shadowOf(store).nextStartedActivity.component?.className }
        assertEquals(DailyMixActivity::class.java.name, opens(R.id.store_item_daily_mix))
        assertEquals(MyFacesCollectionActivity::class.java.name, opens(R.id.store_item_watchbox))
        assertEquals(FavoriteFacesActivity::class.java.name, opens(R.id.store_item_favorites))
        assertEquals(MainSettingsActivity::class.java.name, opens(R.id.store_item_settings))
    }
}
