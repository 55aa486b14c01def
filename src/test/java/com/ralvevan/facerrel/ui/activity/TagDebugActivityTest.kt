/*
 * Writes a face archive named face1, holding a watchface.json, into the watchface directory. It
 * selects that face in the default preferences and starts WatchfaceRenderService, idling the main
 * looper while the face loads. TagDebugActivity is then given a TAG_LIST naming Dm and DH, and
 * each adapter row is read. text1 holds the tag name, and text2 holds lines for the live value,
 * the reference count, and a line starting with u:.
 */
package com.ralvevan.facerrel.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.WatchfaceRenderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.FileLayout
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The tag debug screen lists the shown face's tags with their live values and how often the face names them. */
@RunWith(RobolectricTestRunner::class)
class TagDebugActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theShownFacesTagsAreListedWithValuesAndReferences() {
        val face = File(FileLayout.from(context).watchfaceDir, "face1")
        face.parentFile!!.mkdirs()
        ZipOutputStream(FileOutputStream(face)).use { zip ->
            zip.putNextEntry(ZipEntry("watchface.json"))
            // DH appears twice across the two text layers and Dm once. These counts produce the
            // r:2 and r:1 lines checked below.
            zip.write("""[{"type": "text", "text": "#DH#:#Dm#"}, {"type": "text", "text": "#DH#"}]""".toByteArray())
            zip.closeEntry()
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("selected_watchface", "face1").commit()
        // Runs 250 rounds of idling the main looper. Once currentWatchfaceData is set, a round
        // skips its 20 ms sleep.
        val service = Robolectric.setupService(WatchfaceRenderService::class.java)
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (service.currentWatchfaceData != null) return@repeat
            Thread.sleep(20)
        }

        val intent = Intent(context, TagDebugActivity::class.java).putExtra("TAG_LIST", "Dm,DH")
        val activity = Robolectric.buildActivity(TagDebugActivity::class.java, intent).setup().get()
        val list = activity.findViewById<ListView>(R.id.tag_list)
        // Row views come straight from the adapter, not from laid-out children, so no measure or
        // layout pass is needed.
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }

        // Rows come out as DH then Dm, although TAG_LIST names Dm first.
        assertEquals(listOf("DH", "Dm"), rows.map { it.findViewById<TextView>(android.R.id.text1).text.toString() })
        val hour = rows[0].findViewById<TextView>(android.R.id.text2).text.lines()
        // The first line is compared with the current hour of day after removing leading zeros,
        // and an empty result becomes 0. For example, 07 and 7 both match 7, and 00 matches 0.
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY).toString(), hour[0].trimStart('0').ifEmpty { "0" })
        assertEquals("r:2", hour[1])
        assertEquals("r:1", rows[1].findViewById<TextView>(android.R.id.text2).text.lines()[1])
        assertTrue(hour[2].startsWith("u:"))
    }
}
