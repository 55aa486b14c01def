/*
 * A Robolectric test that builds the legal info activity, finds the terms row in its Compose
 * content by its localized text, and taps it. It then checks that the next started activity is a
 * view intent for the terms page.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The legal info screen: each row opens its page. */
@RunWith(RobolectricTestRunner::class)
class LegalInfoActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theTermsRowOpensTheTermsPage() {
        val activity = Robolectric.buildActivity(LegalInfoActivity::class.java).setup().get()
        compose.onNodeWithText(activity.getString(com.ralvevan.facerrel.R.string.legal_terms)).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.watchfaces.example/terms", opened.dataString)
    }
}
