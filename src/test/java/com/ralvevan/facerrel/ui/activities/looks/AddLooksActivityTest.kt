/*
 * Launches AddLooksActivity with a picked photo, given as a file URI string, and drives its
 * Compose form against a local AppServer. Parse points at the server and a seeded user is logged
 * in. The tests then count or read WristSelfie records in the server's store before and after
 * posting. One test adds a Koin ApiEnvironment for the face fetches and registers two syncs, so
 * the synced-face pick has entries. Each activity runs inside ActivityScenario.use, so it is
 * closed before the stored records are checked.
 */
package com.ralvevan.facerrel.ui.activities.looks

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import unnamed.ApiEnvironment
import unnamed.DevicePlatform
import unnamed.FeatureConfig
import unnamed.RegisterSuccessfulWatchfaceSyncUseCase
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AddLooksActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = AppServer.start()
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        ParseUser.logIn("bob@example.com", "bob-pass")
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun pickedPhotoIsPostedAsALookOfTheChosenFace() {
        // The feed's gallery path hands the screen the picked picture's address.
        val photo = File(context.cacheDir, "picked.png").apply { writeBytes(File("stubs/server/files/wf0001_preview.png").readBytes()) }
        // Counting first means the test checks for exactly one new WristSelfie, whatever the seed
        // data already holds.
        val before = server.store.all("WristSelfie").size
        // The photo goes in as a file URI string under fileUriExtra, together with fileTypeExtra
        // 0.
        val intent = Intent(context, AddLooksActivity::class.java)
            .putExtra("fileUriExtra", Uri.fromFile(photo).toString())
            .putExtra("fileTypeExtra", 0)
        ActivityScenario.launch<AddLooksActivity>(intent).use {
            // The first wait finds the Post button and the second waits for it to be enabled,
            // since posting is accepted only from the enabled state.
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("Post")).fetchSemanticsNodes().isNotEmpty() }
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("Post") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Post").performClick()
            // Waits inside use, so the activity stays alive until the upload has been stored.
            compose.waitUntil(10_000) { server.store.all("WristSelfie").size == before + 1 }
        }
        // Takes the record with the greatest createdAt text as the look just posted.
        val look = server.store.all("WristSelfie").maxBy { it["createdAt"].toString() }
        assertEquals("uBob0001", (look["author"] as JsonObject)["objectId"]?.jsonPrimitive?.content)
    }

    @Test
    fun aPhotoGoneBeforePostingIsToldAndNothingIsPosted() {
        val photo = File(context.cacheDir, "gone.png").apply { writeBytes(File("stubs/server/files/wf0001_preview.png").readBytes()) }
        val before = server.store.all("WristSelfie").size
        val intent = Intent(context, AddLooksActivity::class.java)
            .putExtra("fileUriExtra", Uri.fromFile(photo).toString())
            .putExtra("fileTypeExtra", 0)
        ActivityScenario.launch<AddLooksActivity>(intent).use {
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("Post") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            // The file is deleted only after Post is enabled, so the screen has already accepted
            // it and the failure can only surface when posting reads it.
            photo.delete()
            compose.onNodeWithText("Post").performClick()
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("Could not post your Look.")).fetchSemanticsNodes().isNotEmpty() }
        }
        // The unchanged count shows that the failed post stored nothing.
        assertEquals(before, server.store.all("WristSelfie").size)
    }

    @Test
    fun theFacePickListsTheFacesSyncedToTheWatchAndHandsThePickedOneToTheLook() {
        // The face fetches go to the server stand-in.
        loadKoinModules(module {
            // Registered after the server has started, so the module carries this run's baseUrl.
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        // Two faces were sent to the watch; the sync registers each in the history.
        val registerSync = GlobalContext.get().get<RegisterSuccessfulWatchfaceSyncUseCase>()
        // The use case is called as a function. Registering wf0002 and then wf0003 makes wf0003
        // the newest sync.
        registerSync("wf0002", DevicePlatform.WEAR)
        registerSync("wf0003", DevicePlatform.WEAR)
        val photo = File(context.cacheDir, "picked.png").apply { writeBytes(File("stubs/server/files/wf0001_preview.png").readBytes()) }
        val intent = Intent(context, AddLooksActivity::class.java)
            .putExtra("fileUriExtra", Uri.fromFile(photo).toString())
            .putExtra("fileTypeExtra", 0)
        ActivityScenario.launch<AddLooksActivity>(intent).use { scenario ->
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("Pick from your synced faces")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Pick from your synced faces").performClick()
            // The pick replaces the form and lists the synced faces, newest first.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Sunrise Analog")).fetchSemanticsNodes().isNotEmpty() }
            // The pick replaces the form, so the pick button is gone while the list shows.
            assertTrue(compose.onAllNodes(hasText("Pick from your synced faces")).fetchSemanticsNodes().isEmpty())
            assertTrue(compose.onAllNodes(hasText("Forest Minimal")).fetchSemanticsNodes().isNotEmpty())
            // Only wf0002 and wf0003 were synced, so Midnight Digital (wf0001) must not be listed.
            assertTrue(compose.onAllNodes(hasText("Midnight Digital")).fetchSemanticsNodes().isEmpty())

            compose.onNodeWithText("Forest Minimal").performClick()
            compose.waitUntil(10_000) {
                var picked: String? = null
                // onActivity runs the block on the main thread, and the id it reads is captured in
                // picked for the check below.
                scenario.onActivity { picked = it.viewModel.state.value.selectedFace?.getId() }
                // The wait ends once the view model holds wf0003 as the selected face.
                picked == "wf0003"
            }
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("Post") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            val before = server.store.all("WristSelfie").size
            compose.onNodeWithText("Post").performClick()
            compose.waitUntil(10_000) { server.store.all("WristSelfie").size == before + 1 }
        }
        val look = server.store.all("WristSelfie").maxBy { it["createdAt"].toString() }
        // The newest look points at wf0003, the face picked from the list.
        assertEquals("wf0003", (look["watchface"] as JsonObject)["objectId"]?.jsonPrimitive?.content)
    }

    @Test
    fun withNothingSyncedThePickSaysSoAndBackReturnsToTheLook() {
        val photo = File(context.cacheDir, "picked.png").apply { writeBytes(File("stubs/server/files/wf0001_preview.png").readBytes()) }
        val intent = Intent(context, AddLooksActivity::class.java)
            .putExtra("fileUriExtra", Uri.fromFile(photo).toString())
            .putExtra("fileTypeExtra", 0)
        ActivityScenario.launch<AddLooksActivity>(intent).use {
            // No sync is registered in this test, so the pick has nothing to list.
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("Pick from your synced faces")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Pick from your synced faces").performClick()
            // The empty message replaces the list, and Back brings the form, with its pick button,
            // back.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Faces you sync to your watch show up here.")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Back").performClick()
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("Pick from your synced faces")).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
