/*
 * Shows GenericMessageDialogFragment twice in a bare FragmentActivity and taps one button each
 * time. The texts are passed as arguments and the listeners are set as fields. The positive tap
 * must close the dialog. The taps list must end as positive then negative, proving each listener
 * ran once and in that order.
 */
package unnamed

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The message dialog shows its texts; its positive and negative buttons run their listeners. */
@RunWith(RobolectricTestRunner::class)
class GenericMessageDialogFragmentTest {
    @Test
    fun theButtonsRunTheirListeners() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val taps = ArrayList<String>()
        fun show(): AlertDialog {
            val dialog = GenericMessageDialogFragment()
            // The texts go in under these argument keys; the neutral text must appear on its
            // button even though no neutral listener is set.
            dialog.arguments = Bundle().apply {
                putString("messageKey", "Let the app use Bluetooth?")
                putString("positiveTextKey", "Allow")
                putString("negativeTextKey", "Deny")
                putString("neutralTextKey", "Later")
            }
            dialog.positiveListener = { taps.add("positive") }
            dialog.cancelListener = { taps.add("negative") }
            dialog.show(activity.supportFragmentManager, "dialog")
            // Idle so the show transaction runs and the dialog exists before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            // The cast succeeds only if the fragment builds an android.app.AlertDialog.
            return dialog.dialog as AlertDialog
        }

        val first = show()
        assertEquals("Later", first.getButton(DialogInterface.BUTTON_NEUTRAL).text.toString())
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(first.isShowing)

        // A new fragment is shown because the first dialog has already closed.
        show().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("positive", "negative"), taps)
    }
}
