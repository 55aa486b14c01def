package com.ralvevan.facerrel.ui.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.support.wearable.complications.ComplicationHelperActivity
import android.support.wearable.complications.ComplicationProviderInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.WatchfaceRenderService
import com.ralvevan.facerrel.lib.complication.parse.WatchfaceComplicationJsonParser
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the face's settings, the "More complications" row lists every complication slot of the
 * face; a tap on a slot opens the watch's provider chooser for it, and the provider that the watch
 * then reports for the slot shows in the list.
 */
@RunWith(RobolectricTestRunner::class)
class ComplicationSelectorActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val slots = RenderEnvironment.getInstance().complicationManager

    @After
    fun clearSlots() = slots.clear()

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 400, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun texts(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** The slot rows once the selector's loader has delivered them, as (name, provider) pairs. */
    private fun slotRows(activity: Activity, expected: List<Pair<String, String>>): List<Pair<String, String>> {
        val list = activity.findViewById<RecyclerView>(android.R.id.list)
        var shown = emptyList<Pair<String, String>>()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = rows(list).map { texts(it, R.id.title) to texts(it, R.id.provider_name) }
            if (shown == expected) return shown
            Thread.sleep(20)
        }
        return shown
    }

    @Test
    fun aSlotOfTheFaceIsChosenForFromTheFacesSettings() {
        // The face's slots, as the face service registers them from the face's complications.json.
        slots.addAll(WatchfaceComplicationJsonParser(context).parseComplications(JSONArray(
            """[{"uid": 3, "name": "Weather", "type": {"type": "array", "value": ["ICON"]}, "default": "WEATHER_CONDITION"},
                {"uid": 5, "type": {"type": "array", "value": ["SHORT_TEXT", "RANGED_VALUE"]}}]""")))
        slots.setHostService(ComponentName(context, WatchfaceRenderService::class.java))

        val settings = Robolectric.buildActivity(WatchfaceSettingsActivity::class.java).setup().get()
        val more = rows(settings.findViewById(R.id.recycler_view))
            .first { texts(it, R.id.setting_title) == "More complications" }
        assertEquals("+1", texts(more, R.id.setting_value))
        more.performClick()
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(ComplicationSelectorActivity::class.java.name, opened.component?.className)

        val selector = Robolectric.buildActivity(ComplicationSelectorActivity::class.java, opened).setup().get()
        assertEquals(listOf("Weather" to "Empty", "Complication 5" to "Empty"),
            slotRows(selector, listOf("Weather" to "Empty", "Complication 5" to "Empty")))

        // A tap on the second slot opens the provider chooser for that slot and its data types.
        rows(selector.findViewById(android.R.id.list))[1].performClick()
        val chooser = shadowOf(selector).nextStartedActivityForResult
        assertEquals(ComplicationHelperActivity::class.java.name, chooser.intent.component?.className)
        assertEquals(1111, chooser.requestCode)
        assertEquals(5, chooser.intent.getIntExtra("android.support.wearable.complications.EXTRA_COMPLICATION_ID", -1))
        assertEquals(ComponentName(context, WatchfaceRenderService::class.java),
            chooser.intent.getParcelableExtra<ComponentName>("android.support.wearable.complications.EXTRA_WATCH_FACE_COMPONENT_NAME"))

        // The watch reports the chosen provider for the slot; the list shows it.
        slots.updateProviderInfo(context, 5, ComplicationProviderInfo("Battery", null))
        assertEquals(listOf("Weather" to "Empty", "Complication 5" to "Battery"),
            slotRows(selector, listOf("Weather" to "Empty", "Complication 5" to "Battery")))
    }
}
