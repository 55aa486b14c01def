package com.ralvevan.facerrel.ui.view

import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** New colours on a drawn preview ask for a redraw, so they replace the old ones on screen. */
@RunWith(RobolectricTestRunner::class)
class ThemeColorPreviewViewTest {
    @Test
    fun setColorsRedraws() {
        val view = ThemeColorPreviewView(ApplicationProvider.getApplicationContext(), null)
        shadowOf(view).clearWasInvalidated()
        view.setColors(listOf(Color.RED, Color.BLUE))
        assertTrue(shadowOf(view).wasInvalidated())
    }
}
