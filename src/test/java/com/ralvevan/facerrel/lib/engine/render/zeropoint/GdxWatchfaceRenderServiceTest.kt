/*
 * Checks the face service against the shared RenderEnvironment singleton. Creating the engine
 * resets the clip and render modes, and ambient changes switch the render mode and call registered
 * wake listeners. The singleton outlives each test, so the after-step removes the listener, clears
 * the clip mode and restores active rendering.
 */
package com.ralvevan.facerrel.lib.engine.render.zeropoint

import com.ralvevan.facerrel.lib.engine.DeviceWakeListener
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The libGDX face service: its engine starts round and active, and the watch's ambient
 * mode puts the face to sleep and wakes it again through the service's hooks.
 */
@RunWith(RobolectricTestRunner::class)
class GdxWatchfaceRenderServiceTest {

    private val environment = RenderEnvironment.getInstance()
    private val events = mutableListOf<String>()
    private val listener = object : DeviceWakeListener {
        override fun onDeviceWake() { events += "wake" }
        override fun onDeviceSleep() { events += "sleep" }
    }

    @After
    fun reset() {
        environment.removeDeviceWakeListener(listener)
        environment.clipMode = null
        environment.renderMode = RenderEnvironment.RenderMode.ACTIVE
    }

    @Test
    fun ambientModeSleepsAndWakesTheFace() {
        // SQUARE and DETAILED are set first, so the asserts after onCreateEngine show that the
        // engine overwrote them rather than finding them already ROUND and ACTIVE.
        environment.clipMode = RenderEnvironment.ClipMode.SQUARE
        environment.renderMode = RenderEnvironment.RenderMode.DETAILED
        val service = Robolectric.buildService(GdxWatchfaceRenderService::class.java).create().get()
        val engine = service.onCreateEngine()
        assertEquals(RenderEnvironment.ClipMode.ROUND, environment.clipMode)
        assertEquals(RenderEnvironment.RenderMode.ACTIVE, environment.renderMode)

        // The listener is added only after the engine exists, so events records just the two
        // ambient changes, in the order they happen.
        environment.addDeviceWakeListener(listener)
        engine.onAmbientModeChanged(true)
        assertEquals(RenderEnvironment.RenderMode.AMBIENT, environment.renderMode)
        engine.onAmbientModeChanged(false)
        assertEquals(RenderEnvironment.RenderMode.ACTIVE, environment.renderMode)
        assertEquals(listOf("sleep", "wake"), events)
    }
}
