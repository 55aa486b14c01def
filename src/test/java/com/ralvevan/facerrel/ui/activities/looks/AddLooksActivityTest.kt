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
        val before = server.store.all("WristSelfie").size
        val intent = Intent(context, AddLooksActivity::class.java)
            .putExtra("fileUriExtra", Uri.fromFile(photo).toString())
            .putExtra("fileTypeExtra", 0)
        ActivityScenario.launch<AddLooksActivity>(intent).use {
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("Post")).fetchSemanticsNodes().isNotEmpty() }
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("Post") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Post").performClick()
            compose.waitUntil(10_000) { server.store.all("WristSelfie").size == before + 1 }
        }
        val look = server.store.all("WristSelfie").maxBy { it["createdAt"].toString() }
        assertEquals("uBob0001", (look["author"] as JsonObject)["objectId"]?.jsonPrimitive?.content)
    }
}
