package com.ralvevan.facerrel.ui.activities

import android.widget.Button
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The legacy tutorial: its Done button, wired in the layout to finishTutorial, ends the screen. */
@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {
    @Test
    fun doneEndsTheTutorial() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val done = ArrayList<android.view.View>().also {
            activity.window.decorView.findViewsWithText(it, "Done", android.view.View.FIND_VIEWS_WITH_TEXT)
        }.single() as Button
        done.performClick()
        assertTrue(activity.isFinishing)
    }
}
