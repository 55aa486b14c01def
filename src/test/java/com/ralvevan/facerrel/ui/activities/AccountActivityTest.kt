/*
 * Checks the legacy share flow. A face folder is written to external storage, and AccountActivity
 * is launched with that folder's id as share_id. Signing in through its email and password fields
 * then starts UploadActivity for the same id. The test builds that upload screen from the started
 * intent, polls until its status leaves the running text, and checks the Watchface record and the
 * zip file in the server's store. Each test gets its own AppServer with Parse pointed at it, and
 * the signed-in user is cleared before the server stops.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.R
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipInputStream

/** A face shared from the legacy creator is uploaded to the account that the legacy sign-in signs in to. */
@RunWith(RobolectricTestRunner::class)
class AccountActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    /**
     * Polls up to 500 times: each pass runs the main looper's queued work, checks the condition,
     * then sleeps 10 ms, so the wait lasts about 5 s or more. It returns quietly on timeout and
     * leaves the failure to the next assert.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun signsInAndUploadsTheSharedFace() {
        // The folder name must match the share_id extra, which links the intent to these files;
        // the title and description in description.json come back on the server.
        val face = File(Environment.getExternalStorageDirectory(), "Facer/myface").apply { mkdirs() }
        File(face, "description.json").writeText("""{"title":"My face","id":"myface","description":"Hours in pink"}""")
        File(face, "watchface.json").writeText("""[{"id":0,"type":"text","text":"#DH#"}]""")

        val account = Robolectric.buildActivity(AccountActivity::class.java,
            Intent(context, AccountActivity::class.java).putExtra("share_id", "myface")).setup().get()
        (account.findViewById(R.id.email_field) as EditText).setText("bob@example.com")
        (account.findViewById(R.id.password_field) as EditText).setText("bob-pass")
        // Sign-in runs asynchronously; on success the activity finishes, which the wait below
        // watches for.
        account.findViewById(R.id.log_in).performClick()
        waitFor { account.isFinishing }
        assertTrue(account.isFinishing)
        // The object id is the fixture user's, so the upload below belongs to that account.
        assertEquals("uBob0001", ParseUser.getCurrentUser()?.objectId)

        // nextStartedActivity removes the queued intent, which is then reused to build
        // UploadActivity.
        val next = shadowOf(account).nextStartedActivity
        assertEquals(UploadActivity::class.java.name, next.component!!.className)
        assertEquals("myface", next.getStringExtra("WatchfaceID"))
        val upload = Robolectric.buildActivity(UploadActivity::class.java, next).setup().get()
        val status = upload.findViewById<TextView>(R.id.upload_status)!!
        // The wait ends once the status differs from the running text; both texts are formatted
        // with the title read from description.json.
        waitFor { status.text.toString() != context.getString(R.string.upload_running, "My face") }
        assertEquals(context.getString(R.string.upload_done, "My face"), status.text.toString())

        // single fails if no Watchface, or more than one, carries this title.
        val uploaded = server.store.all("Watchface").single { it["title"] == JsonPrimitive("My face") }
        assertEquals("private", (uploaded["status"] as JsonPrimitive).content)
        assertEquals("Hours in pink", (uploaded["description"] as JsonPrimitive).content)
        // The user field is a pointer object, and its objectId must be the signed-in user's.
        assertEquals("uBob0001", ((uploaded["user"] as JsonObject)["objectId"] as JsonPrimitive).content)
        // The Watchface's file field names a stored file; the second part of the returned pair
        // holds its bytes, which are read as a zip.
        val (_, zipped) = server.store.file(((uploaded["file"] as JsonObject)["name"] as JsonPrimitive).content)!!
        // Reads entry names until nextEntry returns null; the sort makes the check ignore the
        // order the entries were zipped in.
        val names = ZipInputStream(zipped.inputStream()).use { zip -> generateSequence { zip.nextEntry?.name }.toList() }
        assertEquals(listOf("description.json", "watchface.json"), names.sorted())
    }
}
