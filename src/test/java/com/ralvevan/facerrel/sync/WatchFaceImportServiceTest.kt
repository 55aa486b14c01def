package com.ralvevan.facerrel.sync

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipInputStream

/** The face folders under Facer are packed and uploaded, one by one, to the signed-in account. */
@RunWith(RobolectricTestRunner::class)
class WatchFaceImportServiceTest {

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
    fun importsEachFaceFolderToTheAccount() {
        val facer = File(Environment.getExternalStorageDirectory(), "Facer")
        File(facer, "clock").mkdirs()
        File(facer, "clock/description.json").writeText("""{"title":"Amber Clock","build":"3","build_int":3,"primary_color":"#FF0000"}""")
        File(facer, "clock/watchface.json").writeText("""[{"type":"text","text":"#DH#"}]""")
        File(facer, "dial").mkdirs()
        File(facer, "dial/description.json").writeText("""{"title":"Dial","primary_color":255}""")
        File(facer, "dial_tmp").mkdirs()

        val service = Robolectric.buildService(WatchFaceImportService::class.java, Intent(context, WatchFaceImportService::class.java))
            .create().startCommand(0, 1).get()
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(service).isStoppedBySelf) return@repeat
            Thread.sleep(10)
        }

        assertTrue(shadowOf(service).isStoppedBySelf)
        val faces = server.store.all("Watchface").filter { it["status"] == JsonPrimitive("private") }
        // The title arrives as written, not form-encoded ("Amber+Clock").
        assertEquals(listOf("Amber Clock", "Dial"), faces.map { (it["title"] as JsonPrimitive).content }.sorted())
        val clock = faces.single { it["title"] == JsonPrimitive("Amber Clock") }
        assertEquals("uBob0001", ((clock["user"] as JsonObject)["objectId"] as JsonPrimitive).content)
        assertEquals("3", (clock["build"] as JsonPrimitive).content)
        assertEquals("#FF0000", (clock["primary_color"] as JsonPrimitive).content)
        assertEquals("#FFFFFF", (clock["secondary_color"] as JsonPrimitive).content)
        assertEquals("#0000FF", (faces.single { it["title"] == JsonPrimitive("Dial") }["primary_color"] as JsonPrimitive).content)
        // The uploaded file is the folder packed as a zip; the local zip is gone.
        val (_, zipped) = server.store.file(((clock["file"] as JsonObject)["name"] as JsonPrimitive).content)!!
        val names = ZipInputStream(zipped.inputStream()).use { zip -> generateSequence { zip.nextEntry?.name }.toList() }
        assertEquals(listOf("description.json", "watchface.json"), names.sorted())
        assertFalse(File(facer, "clock.zip").exists())
    }

    @Test
    fun aColorNameTheParserDoesNotKnowImportsAsWhite() {
        val facer = File(Environment.getExternalStorageDirectory(), "Facer")
        File(facer, "sunset").mkdirs()
        File(facer, "sunset/description.json").writeText("""{"title":"Sunset","primary_color":"orange","secondary_color":"#00FF00"}""")

        val service = Robolectric.buildService(WatchFaceImportService::class.java, Intent(context, WatchFaceImportService::class.java))
            .create().startCommand(0, 1).get()
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(service).isStoppedBySelf) return@repeat
            Thread.sleep(10)
        }

        assertTrue(shadowOf(service).isStoppedBySelf)
        val face = server.store.all("Watchface").single { it["title"] == JsonPrimitive("Sunset") }
        assertEquals("#FFFFFF", (face["primary_color"] as JsonPrimitive).content)
        assertEquals("#00FF00", (face["secondary_color"] as JsonPrimitive).content)
    }
}
