/*
 * Registers an activity for Instagram's ADD_TO_STORY action, writes a JPEG for a look, and runs
 * LookStoryShare.exportAndCopyLook from a plain ComponentActivity. A success result must start an
 * ADD_TO_STORY intent whose data is a content URI under the share authority. The clipboard must
 * then hold the look's face link with its author and an ig channel tag.
 */
package unnamed

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.App
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LookStoryShareTest {

    private val app = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun aPostedLookGoesToTheInstagramStoryComposerAndItsLinkToTheClipboard() {
        // The package manager resolves the story intent by this filter, so its action, default
        // category and image/jpeg type must all match what is sent.
        val composer = ComponentName(StoryTarget.INSTAGRAM.packageName, "StoryComposer")
        shadowOf(app.packageManager).addActivityIfNotPresent(composer)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            composer, IntentFilter("com.instagram.share.ADD_TO_STORY").apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/jpeg") },
        )
        val photo = File(app.cacheDir, "look.jpg")
        // A 60×80 bitmap compressed at quality 90 gives a real JPEG file for the export to read.
        photo.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The wf0001 and uAlice01 values come back in the clipboard link checked below.
        val look = UploadState.UploadSucceeded("ws0001", "wf0001", "uAlice01", photo.absolutePath, MediaType.Image, null)

        // MainActivity hands itself to LookStoryShare (MainActivityBinder).
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val result = runBlocking { LookStoryShare(activity).exportAndCopyLook(look, StoryTarget.INSTAGRAM) }

        // The exception's text is the failure message, so a failed export shows its cause.
        assertTrue(result.exceptionOrNull()?.toString(), result.isSuccess)
        val story = shadowOf(activity).nextStartedActivity
        assertEquals("com.instagram.share.ADD_TO_STORY", story.action)
        assertEquals("image/jpeg", story.type)
        // The image goes out as a content URI, not a file path, under the share authority.
        assertEquals("content", story.data!!.scheme)
        assertEquals("com.example.lookshare", story.data!!.authority)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(
            "https://www.watchfaces.example/watchface/wf0001?looksAuthorId=uAlice01&storyChannel=ig",
            clipboard.primaryClip!!.getItemAt(0).text.toString(),
        )
    }
}
