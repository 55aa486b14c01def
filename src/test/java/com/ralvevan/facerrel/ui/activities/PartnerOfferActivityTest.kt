package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PartnerOfferActivityTest {

    @Test
    fun theOfferLeadsToPremiumBetweenScreensAndIsRememberedAsShown() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val offer = Robolectric.buildActivity(PartnerOfferActivity::class.java).setup().get()

        assertTrue(app.getSharedPreferences("partner_offer_activity_prefs", Context.MODE_PRIVATE)
            .getBoolean("PartnerOfferActivitywasOpen", false))

        offer.findViewById<View>(R.id.btnLoveItPremium)!!.performClick()

        val premium = shadowOf(offer).nextStartedActivity
        assertEquals(GoPremiumActivity::class.java.name, premium.component?.className)
        assertEquals(GoPremiumFragment.DisplayState.INTERSTITIAL.ordinal, premium.getIntExtra("premium_display_state", -1))
        assertTrue(offer.isFinishing)
    }
}
