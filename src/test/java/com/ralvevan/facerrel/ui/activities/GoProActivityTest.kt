/*
 * A Robolectric test of the Pro offer screen, built while no store is available. It first checks
 * that a free user sees the buy button and the price, and that the active state is hidden. It then
 * taps buy and checks the failed purchase: a toast reports code -1, App.isPremium stays false, and
 * the buy button stays offered.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GoProActivityTest {

    @Test
    fun theOfferIsShownAndABuyWithoutAStoreLeavesTheUserFree() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val screen = Robolectric.buildActivity(GoProActivity::class.java, Intent(app, GoProActivity::class.java)).setup().get()

        // A free user sees the offer and its buy button, not the "premium is active" state
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.goprobutton)!!.visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.price_pro)!!.visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.active_pro)!!.visibility)

        screen.findViewById<View>(R.id.goprobutton)!!.performClick()

        // No store answers here: the purchase fails, the user stays free and can still buy
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Code -1"))
        assertFalse(App.isPremium())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.goprobutton)!!.visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.goprobutton_goit)!!.visibility)
        // The price text still contains its #PRICE# tag, so no store price ever replaced it.
        assertTrue(screen.findViewById<TextView>(R.id.price_pro_text2)!!.text.contains("#PRICE#"))
    }
}
