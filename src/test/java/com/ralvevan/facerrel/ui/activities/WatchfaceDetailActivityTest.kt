package com.ralvevan.facerrel.ui.activities

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.assertTextEquals
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ApiEnvironment
import unnamed.FeatureConfig

/** A face's detail screen (A8): its title and its sync or buy button, from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WatchfaceDetailActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server = AppServer.start()
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
    }

    @After
    fun stopServer() = server.stop()

    private fun open(id: String) = Robolectric.buildActivity(
        WatchfaceDetailActivity::class.java,
        WatchfaceDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), id, "test"),
    ).setup()

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aFreeFaceOffersTheSyncAndAPaidFaceItsPrice() {
        val free = open("wf0001")
        waitForText("Midnight Digital")
        compose.onNodeWithTag("watchface_detail_sync").assertTextEquals("Sync button send to watch")
        free.close()

        open("wf0002")
        waitForText("Sunrise Analog")
        compose.onNodeWithTag("watchface_detail_sync").assertTextEquals("Buy for --")
    }
}
