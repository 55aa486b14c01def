package com.ralvevan.facerrel

import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.ParseException
import com.parse.ParseUser
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import unnamed.DevicePlatform
import unnamed.FacerEnvironmentDataSource
import unnamed.FeatureConfig
import unnamed.FeaturedApi
import unnamed.ParseStorefrontTopChartsSection
import unnamed.ParseUserManager
import unnamed.ParseWatchfaceStoreSection

/**
 * The app pointed at the server stand-in through its environment setting: signing in and the
 * featured store both reach the stand-in's data.
 */
@RunWith(RobolectricTestRunner::class)
class ServerStandInTest {
    private lateinit var server: AppServer
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun pointTheAppAtTheStandIn() {
        server = AppServer.start()
        FacerEnvironmentDataSource(app).settings.putString(
            "ParseConfigurationKey",
            Json.encodeToString(
                FeatureConfig.serializer(),
                FeatureConfig.Custom("standin", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM),
            ),
        )
        // A new environment takes effect when the app starts again, as after the selection screen.
        app.onTerminate()
        app.onCreate()
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    @Test
    fun signsInAndLoadsTheFeaturedStore() {
        try {
            ParseUserManager.getInstance().logIn("alice@example.com", "wrong")
            fail("a wrong password signed in")
        } catch (e: ParseException) {
            assertEquals(ParseException.OBJECT_NOT_FOUND, e.code)
        }
        assertNull(ParseUser.getCurrentUser())

        ParseUserManager.getInstance().logIn("alice@example.com", "alice-pass")
        assertEquals("uAlice01", ParseUserManager.getCurrentUser().objectId)
        assertEquals("Alice Artist", ParseUserManager.getCurrentUser().getString("displayName"))

        val sections = runBlocking {
            GlobalContext.get().get<FeaturedApi>().getFeaturedSections(DevicePlatform.WEAR, null, 10, null, 0, true)
        }
        val topCharts = sections[0] as ParseStorefrontTopChartsSection
        assertEquals(listOf("wf0001", "wf0002", "wf0003", "wf0004"), topCharts.targetWatchfaces.map { it.objectId })
        val staffPicks = sections[1] as ParseWatchfaceStoreSection
        assertEquals("Staff Picks", staffPicks.targetCollection.title)
        val face = staffPicks.targetCollection.watchfaces[0]
        assertEquals("uAlice01", face.author.id)
        assertEquals(server.baseUrl + "parse/files/wf0001_preview.png", face.preview?.url)
    }
}
