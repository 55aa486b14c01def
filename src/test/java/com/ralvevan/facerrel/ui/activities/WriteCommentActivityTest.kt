/*
 * Checks the comment screen reached from the legacy face detail against a local AppServer. Setup
 * registers PicassoProvider, points Parse and a Koin ApiEnvironment at the server, and logs in a
 * seeded user. Each test then builds IndividualWatchDetailActivity, clicks its write button and
 * builds WriteCommentActivity from the intent Robolectric recorded. The tests end by reading the
 * server's stored Comment records. waitFor and drainPosts bridge the main looper and the
 * background work: the first by polling, the second by queuing a marker behind any pending posts
 * on AsyncTask's serial executor.
 */
package com.ralvevan.facerrel.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import com.ralvevan.facerrel.R
import com.squareup.picasso.PicassoProvider
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ApiEnvironment
import unnamed.FeatureConfig
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * From a face's (legacy) detail, the comment list's write button opens the comment screen;
 * a comment written there, with a photo from the gallery, is saved on the server stand-in and
 * listed on the detail.
 */
@RunWith(RobolectricTestRunner::class)
class WriteCommentActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        // Registers PicassoProvider with Robolectric so that Picasso has a context when the detail
        // and comment screens load images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        ParseUser.logIn("bob@example.com", "bob-pass")
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    /**
     * Collects the text of every TextView under a view, depth first in child order, and EditTexts
     * count as TextViews. Other leaf views add nothing. For example, a layout holding a header
     * TextView and a row with two TextViews yields three strings.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls for up to 15 seconds. Each round sleeps 50 ms so background threads can work, then
     * idles the main looper so their posted results reach the views. On timeout the assertion
     * fails with a message that names what was awaited.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aCommentWithAPhotoIsSavedAndListedOnTheDetail() {
        val detail = Robolectric.buildActivity(
            IndividualWatchDetailActivity::class.java,
            Intent(context, IndividualWatchDetailActivity::class.java).putExtra("WatchfaceID", "wf0001"),
        ).setup().get()
        // The detail fragment comes in once the face has loaded.
        val comments = { detail.findViewById<View>(R.id.comment_layout)?.let { texts(it) }.orEmpty() }
        // The detail fragment arrives asynchronously, so comments returns an empty list until
        // comment_layout exists. Waiting for a seeded comment's text confirms that the list has
        // been filled.
        waitFor("the face's comments") { "Clean and readable." in comments() }

        detail.findViewById<View>(R.id.writeReviewButton)!!.performClick()
        // Robolectric records the started intent instead of launching it, and the test builds the
        // comment screen from that intent itself.
        val opened = shadowOf(detail).nextStartedActivity
        assertEquals(WriteCommentActivity::class.java.name, opened.component?.className)

        val writer = Robolectric.buildActivity(WriteCommentActivity::class.java, opened).setup().get()
        // The face's name shown on the comment screen proves that the intent carried wf0001.
        assertEquals("Midnight Digital", writer.findViewById<TextView>(R.id.view_tree_saved_state_registry_owner)!!.text.toString())
        // The text has leading, trailing and doubled inner spaces. The saved message is later
        // matched as "Wearing it today", so the posted text must come out trimmed, with the inner
        // runs collapsed.
        writer.findViewById<EditText>(R.id.comment_edit_text)!!.setText("  Wearing   it today ")

        // Attach a photo as the gallery hands it back.
        writer.findViewById<View>(R.id.adjacent)!!.performClick()
        // Attach starts an activity for result, which is recorded so that its result can be
        // delivered by hand.
        writer.findViewById<View>(R.id.attach_button)!!.performClick()
        val chooser = shadowOf(writer).nextStartedActivityForResult
        val photo = Uri.parse("content://media/external/images/media/42")
        // Encodes a 64 by 48 ARGB bitmap as PNG, so the URI below serves real image bytes when the
        // screen decodes it.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Makes the content resolver return these bytes when the screen opens this URI.
        shadowOf(context.contentResolver).registerInputStream(photo, ByteArrayInputStream(png.toByteArray()))
        // Answers the recorded request with RESULT_OK and the URI as data, the shape a gallery
        // pick returns.
        shadowOf(writer).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(photo))
        val post = writer.findViewById<View>(R.id.purchase_button_offset_view)!!
        // The post control is expected to be visible once a photo is attached.
        assertTrue(post.isShown)

        post.performClick()
        // The screen finishing is taken as the sign that the post has completed.
        waitFor("the comment screen to close") { writer.isFinishing }

        // single fails on zero matches and on more than one, so this also checks that the comment
        // was stored exactly once.
        val saved = server.store.all("Comment").single { it["message"]?.jsonPrimitive?.content == "Wearing it today" }
        assertEquals("uBob0001", (saved["author"] as JsonObject)["objectId"]!!.jsonPrimitive.content)
        assertEquals("wf0001", (saved["watchface"] as JsonObject)["objectId"]!!.jsonPrimitive.content)
        // The attachment pointer's objectId must resolve to a WatchfaceMedia record that carries a
        // file.
        val media = server.store.get("WatchfaceMedia", (saved["attachment"] as JsonObject)["objectId"]!!.jsonPrimitive.content)
        assertNotNull(media?.get("file"))

        waitFor("the new comment on the detail") { "Wearing it today" in comments() }
        // The header count is expected to read 3 once the new comment is listed. The whole text
        // list is the failure message, so a mismatch shows what was on screen.
        assertTrue(comments().toString(), comments().contains("Comments (3)"))
    }

    @Test
    fun theSendItemPostsATextCommentAndAsksForTextWithoutOne() {
        val detail = Robolectric.buildActivity(
            IndividualWatchDetailActivity::class.java,
            Intent(context, IndividualWatchDetailActivity::class.java).putExtra("WatchfaceID", "wf0003"),
        ).setup().get()
        waitFor("the face") { detail.findViewById<TextView>(R.id.watchface_title)!!.text.toString() == "Forest Minimal" }
        detail.findViewById<View>(R.id.writeReviewButton)!!.performClick()
        val writer = Robolectric.buildActivity(WriteCommentActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()

        // With the field empty, the send item only shows a toast. Idling the main looper lets the
        // toast be shown before its text is read.
        shadowOf(writer).clickMenuItem(R.id.action_comment_ok)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Write something to post.", ShadowToast.getTextOfLatestToast())

        writer.findViewById<EditText>(R.id.comment_edit_text)!!.setText("Nice and plain")
        shadowOf(writer).clickMenuItem(R.id.action_comment_ok)
        waitFor("the comment screen to close") { writer.isFinishing }
        val saved = server.store.all("Comment").single { it["message"]?.jsonPrimitive?.content == "Nice and plain" }
        assertEquals("wf0003", (saved["watchface"] as JsonObject)["objectId"]!!.jsonPrimitive.content)
        // A comment posted with no photo is stored without an attachment field.
        assertTrue(saved["attachment"] == null)
    }

    /** Opens the comment screen from the detail of Forest Minimal (wf0003). */
    private fun openWriter(): org.robolectric.android.controller.ActivityController<WriteCommentActivity> {
        // Returns the controller rather than the activity, so a test can drive the comment
        // screen's lifecycle.
        val detail = Robolectric.buildActivity(
            IndividualWatchDetailActivity::class.java,
            Intent(context, IndividualWatchDetailActivity::class.java).putExtra("WatchfaceID", "wf0003"),
        ).setup().get()
        waitFor("the face") { detail.findViewById<TextView>(R.id.watchface_title)?.text?.toString() == "Forest Minimal" }
        detail.findViewById<View>(R.id.writeReviewButton)!!.performClick()
        return Robolectric.buildActivity(WriteCommentActivity::class.java, shadowOf(detail).nextStartedActivity).setup()
    }

    /** Waits until the posts already queued have run, then delivers their results. */
    private fun drainPosts() {
        // AsyncTask.SERIAL_EXECUTOR runs tasks one at a time in the order they arrive, so this
        // count-down runs only after the posts queued before it have run. The helper therefore
        // relies on the posts going through that executor.
        val drained = CountDownLatch(1)
        AsyncTask.SERIAL_EXECUTOR.execute { drained.countDown() }
        assertTrue("timed out waiting for the posts", drained.await(15, TimeUnit.SECONDS))
        // The posts hand their results to the main thread, so idling delivers them after the queue
        // has drained.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns every stored comment with exactly this message, so a test can count duplicates
     * rather than just find one.
     */
    private fun saved(message: String) = server.store.all("Comment").filter { it["message"]?.jsonPrimitive?.content == message }

    @Test
    fun twoQuickTapsOnTheSendItemSaveTheCommentOnce() {
        val writer = openWriter().get()
        writer.findViewById<EditText>(R.id.comment_edit_text)!!.setText("Posted once")
        shadowOf(writer).clickMenuItem(R.id.action_comment_ok)
        // The second tap comes before the first post has had any chance to finish. The count at
        // the end is expected to be 1.
        shadowOf(writer).clickMenuItem(R.id.action_comment_ok)
        waitFor("the comment screen to close") { writer.isFinishing }
        // Draining after the screen finishes makes sure that a second post, if one was queued, has
        // run before the count is taken.
        drainPosts()
        assertEquals(1, saved("Posted once").size)
    }

    @Test
    fun leavingTheScreenWhileTheCommentIsSavedKeepsTheComment() {
        val controller = openWriter()
        val writer = controller.get()
        writer.findViewById<EditText>(R.id.comment_edit_text)!!.setText("Saved after leaving")
        shadowOf(writer).clickMenuItem(R.id.action_comment_ok)
        // Pauses, stops and destroys the screen right after the tap, while the post may still be
        // under way. The comment is still expected to be stored once.
        controller.pause().stop().destroy()
        drainPosts()
        assertEquals(1, saved("Saved after leaving").size)
    }
}
