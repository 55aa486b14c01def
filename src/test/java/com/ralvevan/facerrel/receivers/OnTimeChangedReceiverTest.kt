package com.ralvevan.facerrel.receivers

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.MyWatchFaceService
import com.ralvevan.facerrel.WatchFace_EAP
import com.ralvevan.facerrel.lib.utils.LowMemParser.LowMemoryParser
import com.ralvevan.facerrel.lib.utils.parser2.text.TextParser2
import com.ralvevan.facerrel.lib.utils.parser2.text.TimeHelper2
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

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

    @Test
    fun aTimeZoneChangeShowsTheNewZonesHourOnTheFaceAndInTextParser2() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val zone = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
            val engine = Robolectric.setupService(WatchFace_EAP::class.java).onCreateEngine() as MyWatchFaceService.Engine
            engine.onCreate(null)
            val face = LowMemoryParser(context, context.resources, JSONArray("""[{"type":"text","text":"#DH#"}]"""))
            ReflectionHelpers.setField(engine, "mTextParser", face)
            val parser = TextParser2(context, context.resources)
            engine.onDraw(Canvas(), Rect())
            parser.parse(context, "#DH#")

            // Android sets the new default zone, then delivers the broadcast.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            context.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED).setPackage(context.packageName))
            shadowOf(Looper.getMainLooper()).idle()

            engine.onDraw(Canvas(), Rect())
            assertEquals(tokyoHour(context), face.parse("#DH#"))
            val hour = parser.parse(context, "#DH#")
            assertEquals(tokyoHour(context), hour)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** The hour in Tokyo at the time the shared TimeHelper2 last read. */
    private fun tokyoHour(context: Context): String =
        SimpleDateFormat("H").apply { timeZone = TimeZone.getTimeZone("Asia/Tokyo") }
            .format(Date(TimeHelper2.getInstance(context).timeMillis))
}
