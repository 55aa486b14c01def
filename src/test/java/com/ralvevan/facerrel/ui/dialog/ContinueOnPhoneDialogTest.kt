/*
 * Follows the face settings' "More on your phone" row into ContinueOnPhoneDialog and builds the
 * dialog from the very intent the row started, so it gets the same extras. While the dialog lives,
 * the boolean preference "ContinueOnPhoneDialogisOpen" reads true. Its OK button starts a
 * ConfirmationActivity with the open-on-phone animation and message, then finishes the dialog. The
 * flag only reads false once the controller has destroyed the dialog.
 */
package com.ralvevan.facerrel.ui.dialog

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.wear.activity.ConfirmationActivity
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState
import com.ralvevan.facerrel.ui.activity.WatchfaceSettingsActivity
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
    fun theFaceSettingsMoreRowContinuesOnThePhone() {
        // The face settings' last row says that more settings are in the phone app.
        val settings = Robolectric.buildActivity(WatchfaceSettingsActivity::class.java).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.recycler_view)
        // The list is laid out at 400 by up to 2000 px; without a layout pass, the RecyclerView
        // would have no child rows to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 400, 2000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.setting_title).text == "More on your phone" }.performClick()
        // The row opens the dialog for a result. Robolectric only records the intent, so the
        // dialog is built from it below.
        val opened = shadowOf(settings).nextStartedActivityForResult.intent
        assertEquals(ContinueOnPhoneDialog::class.java.name, opened.component?.className)

        // The controller is kept so that the dialog can be destroyed at the end.
        val controller = Robolectric.buildActivity(ContinueOnPhoneDialog::class.java, opened).setup()
        val dialog = controller.get()
        // Reads the same preference key the dialog writes, through this dialog's context.
        val isOpen = BooleanPreferenceState(dialog, "ContinueOnPhoneDialogisOpen")
        assertEquals(true, isOpen.get())
        assertEquals("Continue on your phone", dialog.findViewById<TextView>(R.id.dialog_title).text.toString())

        val ok = dialog.findViewById<Button>(R.id.dialog_ok)
        assertEquals("OK", ok.text.toString())
        ok.performClick()

        val started = shadowOf(dialog).nextStartedActivity
        assertEquals(ConfirmationActivity::class.java.name, started.component?.className)
        // The -1 default makes the assertion fail if the animation extra is missing.
        assertEquals(ConfirmationActivity.OPEN_ON_PHONE_ANIMATION,
            started.getIntExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, -1))
        assertEquals("Continue on your phone", started.getStringExtra(ConfirmationActivity.EXTRA_MESSAGE))
        assertTrue(dialog.isFinishing)

        // Finishing alone does not run onDestroy under Robolectric. The open flag turns false only
        // after this explicit destroy.
        controller.destroy()
        assertFalse(isOpen.get()!!)
    }
}
