/*
 * Renders the sharing sheet with a SharingViewModel from Koin and drives its copy-link,
 * system-share and e-mail buttons through their test tags. openSheet sets the content and waits up
 * to 5 seconds for the copy-link button before any click happens. Results are read from the
 * Robolectric clipboard, from the activities started on the shadow application and from the view
 * model's state.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharingSheetTest {

    @get:Rule
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * A look with a link, no picture, not private, an author and a title; the title becomes the
     * caption in the system share text.
     */
    private val content = ShareContent(
        ShareContentType.LOOK, "wf0001", "https://example.test/look/1", null, false, "uAlice01",
        metadata = ShareMetadata(title = "Midnight Digital"),
    )

    private fun openSheet(onDismiss: () -> Unit = {}): SharingViewModel {
        val viewModel = GlobalContext.get().get<SharingViewModel>()
        compose.setContent { SharingSheet(content, viewModel, onDismiss) }
        // Polls fetchSemanticsNodes instead of asserting, so a button that appears later still
        // counts.
        compose.waitUntil(5_000) { compose.onAllNodesWithTag("share_copy_link").fetchSemanticsNodes().isNotEmpty() }
        return viewModel
    }

    @Test
    fun copyLinkPutsTheLinkOnTheClipboardAndClosesTheSheet() {
        var dismissed = false
        openSheet { dismissed = true }

        compose.onNodeWithTag("share_copy_link").performClick()
        // The sheet reports that it is done only through onDismiss, so the test waits on the flag
        // that callback sets.
        compose.waitUntil(5_000) { dismissed }

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://example.test/look/1", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun theSystemSheetGetsTheCaptionAndTheLink() {
        openSheet()

        compose.onNodeWithTag("share_native").performClick()
        // peekNextStartedActivity leaves the intent in place; nextStartedActivity below then takes
        // it.
        compose.waitUntil(5_000) { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the caption, a newline, then the link.
        assertEquals("Midnight Digital\nhttps://example.test/look/1", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("text/plain", send.type)
    }

    @Test
    fun aMailAppThatCannotTakeTheShareShowsTheError() {
        // Registers a mail app only for a mailto: SENDTO intent, so an e-mail option can be
        // offered; this test expects sharing through it to end in an error.
        val mailApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.test"; name = "Compose" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp)
        val viewModel = openSheet()

        // The e-mail button is waited for on its own, since it depends on the mail app being
        // found.
        compose.waitUntil(5_000) { compose.onAllNodesWithTag("share_email").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("share_email").performClick()
        compose.waitUntil(5_000) { viewModel.state.value.error }
        compose.onNodeWithTag("share_error").assertExists()
        // On error the pending action is cleared and the sheet is not marked finished, so it stays
        // open showing the error.
        assertNull(viewModel.state.value.pendingAction)
        assertFalse(viewModel.state.value.finished)
    }
}
