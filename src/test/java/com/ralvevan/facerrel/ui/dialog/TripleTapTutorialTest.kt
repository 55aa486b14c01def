/*
 * Checks the tap timing of TripleTapTutorialDialogActivity by clicking its target and moving the
 * main looper's clock. Two taps followed by 800 ms show the retry text and start nothing. Three
 * quick taps then show the done text and set the tutorialCompleted flag. 300 ms later, the
 * activity starts FacerPickerActivity at FACE_CURRENT and finishes.
 */
package com.ralvevan.facerrel.ui.dialog

import android.os.Looper
import android.widget.TextView
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activity.FacerPickerActivity
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TripleTapTutorialTest {

    @Test
    fun threeQuickTapsOpenThePickerAndAPauseStartsOver() {
        val tutorial = Robolectric.buildActivity(TripleTapTutorialDialogActivity::class.java).setup().get()
        val instructions = tutorial.findViewById<TextView>(R.id.instructions)
        val target = tutorial.findViewById<android.view.View>(R.id.tap_target)
        assertEquals("Triple tap your face to open the picker", instructions.text.toString())

        // Two taps, then a pause: the tutorial starts over with the retry text.
        target.performClick()
        target.performClick()
        assertEquals("Twice!", instructions.text.toString())
        // idleFor moves Robolectric's main looper clock, so delayed work fires without real
        // waiting. 800 ms with no third tap brings the retry text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        assertEquals("Too slow. Tap three times quickly", instructions.text.toString())
        assertNull(shadowOf(tutorial).nextStartedActivity)

        // Three quick taps finish it and open the picker on the current face.
        repeat(3) { target.performClick() }
        assertEquals("Done! Here are your faces", instructions.text.toString())
        // tutorialCompleted is read through the class itself, not through this instance.
        assertEquals(true, TripleTapTutorialDialogActivity.tutorialCompleted.get())
        // The picker only starts after a delay, so nothing is checked until 300 ms of looper time
        // has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val picker = shadowOf(tutorial).nextStartedActivity
        assertEquals(FacerPickerActivity::class.java.name, picker.component?.className)
        assertEquals(FacerPickerTargetView.PickerItem.FACE_CURRENT, picker.getSerializableExtra("DEFAULT_ITEM_EXTRA"))
        assertTrue(tutorial.isFinishing)
    }
}
