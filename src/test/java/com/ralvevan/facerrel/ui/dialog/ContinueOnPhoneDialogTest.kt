package com.ralvevan.facerrel.ui.dialog

import android.widget.Button
import android.widget.TextView
import androidx.wear.activity.ConfirmationActivity
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContinueOnPhoneDialogTest {

    @Test
    fun okShowsTheOpenOnPhoneConfirmationAndCloses() {
        val controller = Robolectric.buildActivity(ContinueOnPhoneDialog::class.java).setup()
        val dialog = controller.get()
        val isOpen = BooleanPreferenceState(dialog, "ContinueOnPhoneDialogisOpen")
        assertEquals(true, isOpen.get())
        assertEquals("Continue on your phone", dialog.findViewById<TextView>(R.id.dialog_title).text.toString())

        val ok = dialog.findViewById<Button>(R.id.dialog_ok)
        assertEquals("OK", ok.text.toString())
        ok.performClick()

        val started = shadowOf(dialog).nextStartedActivity
        assertEquals(ConfirmationActivity::class.java.name, started.component?.className)
        assertEquals(ConfirmationActivity.OPEN_ON_PHONE_ANIMATION,
            started.getIntExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, -1))
        assertEquals("Continue on your phone", started.getStringExtra(ConfirmationActivity.EXTRA_MESSAGE))
        assertTrue(dialog.isFinishing)

        controller.destroy()
        assertFalse(isOpen.get()!!)
    }
}
