/*
 * Checks each watch notice activity through Robolectric. tapOk builds it, checks its message and
 * that its "isOpen" boolean preference is true while it is up, and taps the positive button. It
 * then checks that the picker starts on the expected page, that the notice finishes, and that
 * after destroy the flag reads false. Each test passes one notice class, its text and its
 * PickerItem.
 */
package com.ralvevan.facerrel.ui.notifications

import android.app.Activity
import android.widget.TextView
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState
import com.ralvevan.facerrel.ui.activity.FacerPickerActivity
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The watch's notices open the picker on the page that they tell of, and say while they are open. */
@RunWith(RobolectricTestRunner::class)
class WearNoticesTest {

    private fun <T : Activity> tapOk(type: Class<T>, message: String, expected: FacerPickerTargetView.PickerItem) {
        val controller = Robolectric.buildActivity(type).setup()
        val notice = controller.get()
        // The key is the class's simple name followed by "isOpen", for example
        // "DailyMixTokensRefreshedNotificationisOpen".
        val isOpen = BooleanPreferenceState(notice, type.simpleName + "isOpen")
        assertEquals(true, isOpen.get())
        assertEquals(message, notice.findViewById<TextView>(R.id.text_message).text.toString())

        notice.findViewById<TextView>(R.id.button_positive).performClick()
        val picker = shadowOf(notice).nextStartedActivity
        assertEquals(FacerPickerActivity::class.java.name, picker.component?.className)
        // PickerItem travels as a serializable extra, and equality compares the enum constant.
        assertEquals(expected, picker.getSerializableExtra("DEFAULT_ITEM_EXTRA"))
        assertTrue(notice.isFinishing)
        // Destroying the activity ends its lifecycle before the flag is read again.
        controller.destroy()
        assertEquals(false, isOpen.get())
    }

    @Test
    fun tokensRefreshedOpensTheDailyMix() =
        tapOk(DailyMixTokensRefreshedNotification::class.java, "Your Daily Mix spins are back",
            FacerPickerTargetView.PickerItem.DAILY_MIX)

    @Test
    fun tapOnboardingOpensTheCurrentFace() =
        tapOk(LightTripleTapOnboardingNotification::class.java, "Tap your face three times to open the picker",
            FacerPickerTargetView.PickerItem.FACE_CURRENT)
}
