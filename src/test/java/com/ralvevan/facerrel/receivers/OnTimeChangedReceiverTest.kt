package com.ralvevan.facerrel.receivers

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.MyWatchFaceService
import com.ralvevan.facerrel.WatchFace_EAP
import com.ralvevan.facerrel.lib.utils.LowMemParser.LowMemoryParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class OnTimeChangedReceiverTest {

    @Test
    fun aTimeZoneChangeAsksTheFaceToReloadItsTime() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val engine = Robolectric.setupService(WatchFace_EAP::class.java).onCreateEngine() as MyWatchFaceService.Engine
        engine.onCreate(null)
        var reloads = 0
        // The face's text parser, as a loaded face has it: counts the time reloads it is asked for.
        ReflectionHelpers.setField(engine, "mTextParser", object : LowMemoryParser(null, null, null) {
            override fun updateTime() { reloads++ }
        })

        context.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED).setPackage(context.packageName))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, reloads)
    }
}
