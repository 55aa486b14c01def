/*
 * Taps buy on the upgrade screen with no store to buy from and expects a ShowSnackbarAction
 * broadcast carrying the purchase snackbar's id, premium still off, and the buy button still
 * shown.
 */
package com.ralvevan.facerrel.ui.activities

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PurchaseSnackbarController

@RunWith(RobolectricTestRunner::class)
class GoPlusActivityTest {

    @Test
    fun buyingWithoutAStoreReportsTheErrorAndLeavesTheUpgradeUnbought() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val screen = Robolectric.buildActivity(GoPlusActivity::class.java).setup().get()

        screen.findViewById<View>(R.id.button_buy)!!.performClick()

        // Takes the last matching broadcast; last throws if none was sent, which fails the test.
        val error = shadowOf(app).broadcastIntents.last { it.action == "ShowSnackbarAction" }
        // The -1 default makes a missing SnackbarIDExtra extra fail the comparison.
        assertEquals(PurchaseSnackbarController.SNACKBAR_ID, error.getIntExtra("SnackbarIDExtra", -1))
        assertFalse(App.isPremium())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.button_buy)!!.visibility)
    }
}
