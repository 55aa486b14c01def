package com.ralvevan.facerrel.entrypoints

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A single-face build's service shows its own face, whatever face is asked for. */
@RunWith(RobolectricTestRunner::class)
class WatchfaceService_TemplateTest {

    @Test
    fun theServiceKeepsItsOwnFace() {
        val service = Robolectric.setupService(WatchfaceService_Template::class.java)

        service.setCurrentWatchface("anotherFace")

        assertEquals("yx8E3NgPDs", service.currentWatchfaceId)
    }
}
