/*
 * Tests the Google Fit dialog, the compatibility warning dialog and a list-target wrapper under
 * Robolectric. The Google Fit dialog's OK button shows the loading view, hides cancel and starts a
 * sign-in activity for result. A cancelled answer, or a connection failure whose resolution cannot
 * be launched, closes it. The wrapper test uses the dialog only as a context for a do-nothing
 * StreamlineBaseTarget.
 */
package com.ralvevan.facerrel.lib.ui.dialog

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.gms.common.ConnectionResult
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.ui.slipstream.streamline.StreamlineBaseTarget
import com.ralvevan.facerrel.lib.ui.slipstream.view.RxTargetWrapper
import com.ralvevan.facerrel.lib.ui.slipstream.view.RxTransformTargetWrapper
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GoogleFitLoginDialogTest {

    @Test
    fun okAsksGoogleForFitnessAccessAndTheAnswerClosesTheDialog() {
        val dialog = Robolectric.buildActivity(GoogleFitLoginDialog::class.java).setup().get()
        assertEquals("Google Fit", dialog.findViewById<TextView>(R.id.title).text.toString())

        dialog.findViewById<View>(R.id.okay_button).performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.loading).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.cancel_button).visibility)
        val signIn = shadowOf(dialog).nextStartedActivityForResult
        assertNotNull(signIn)
        // 411 is the request code the sign-in start was made with; receiveResult below matches its
        // answer to this start by the intent.
        assertEquals(411, signIn.requestCode)
        // Starting sign-in leaves the dialog open; it closes only when the answer arrives.
        assertFalse(dialog.isFinishing)

        // The user turns it down: the dialog closes.
        shadowOf(dialog).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun aResolutionThatCannotBeLaunchedClosesTheDialog() {
        val dialog = Robolectric.buildActivity(GoogleFitLoginDialog::class.java).setup().get()
        dialog.findViewById<View>(R.id.okay_button).performClick()
        // From here on, any attempt by the dialog to start an IntentSender throws, so launching
        // the resolution fails.
        shadowOf(dialog).setThrowIntentSenderException(true)
        // An immutable PendingIntent around an empty intent, used only as the failure's
        // resolution.
        val resolution = PendingIntent.getActivity(dialog, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)

        // A result with a resolution counts as resolvable, so the dialog tries to launch it; the
        // launch fails and the dialog finishes.
        dialog.onConnectionFailed(ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, resolution))
        assertTrue(dialog.isFinishing)
    }

    /** A transforming list target hands its empty view on to the list it writes to. */
    @Test
    fun aTransformTargetsEmptyViewReachesTheWrappedTarget() {
        val dialog = Robolectric.buildActivity(GoogleFitLoginDialog::class.java).setup().get()
        // Every callback is empty; only the empty view the wrapper sets is observed.
        val list = object : StreamlineBaseTarget<String>(dialog) {
            override fun bindData(data: String?) {}
            override fun initialize() {}
            override fun onLoadComplete(wasSuccessful: Boolean) {}
            override fun onLoadStarted() {}
            override fun onLoadRestarted() {}
            override fun shutdown() {}
        }
        // The list is wrapped in RxTargetWrapper, so setEmptyView must pass through two wrappers
        // to reach it.
        val transform = object : RxTransformTargetWrapper<Int, String>(RxTargetWrapper(list)) {
            override fun transform(data: Observable<Int>) = data.map { it.toString() }
        }
        val empty = View(dialog)

        transform.setEmptyView(empty)

        assertSame(empty, list.empty)
    }

    @Test
    fun theCompatibilityWarningsOkayButtonReadsOkay() {
        val dialog = Robolectric.buildActivity(CompatibilityWarningDialog::class.java).setup().get()
        // The expected text is read from the generic okay string resource, so the check holds in
        // any locale.
        assertEquals(dialog.getString(R.string.generic_okay), dialog.findViewById<TextView>(R.id.okay_button).text.toString())
    }
}
