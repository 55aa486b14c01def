/*
 * Drives WatchfaceSettingsActivity under Robolectric and reads its list into a map from row title
 * to shown value. The test taps the Units row and checks that the unit preference changes and that
 * a ConfirmationActivity is started for a result. It then pauses and stops the activity, hands it
 * a cancelled result for that confirmation, and brings it back through restart, start and resume.
 * After that, the row must show the new value.
 */
package com.ralvevan.facerrel.ui.activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.wear.activity.ConfirmationActivity
import com.ralvevan.facerrel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.SettingKey
import prefs.SettingsPreferences

@RunWith(RobolectricTestRunner::class)
class WatchfaceSettingsActivityTest {

    /**
     * Measures the list at exactly 400 px wide and at most 2000 px tall, then lays it out, so the
     * RecyclerView creates and binds rows; only rows that fit become children. A row whose value
     * view is not VISIBLE maps to null. If two rows shared a title, associate would keep the later
     * one.
     */
    private fun rows(activity: Activity): Map<String, String?> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 400, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }.associate { row ->
            row.findViewById<TextView>(R.id.setting_title).text.toString() to
                row.findViewById<TextView>(R.id.setting_value).takeIf { it.visibility == View.VISIBLE }?.text?.toString()
        }
    }

    @Test
    fun changingTheUnitsConfirmsAndShowsTheNewValue() {
        val controller = Robolectric.buildActivity(WatchfaceSettingsActivity::class.java).setup()
        val activity = controller.get()
        assertEquals("Settings", activity.findViewById<TextView>(R.id.title).text.toString())
        val shown = rows(activity)
        // Map equality ignores row order. The "More on your phone" row has a hidden value, so it
        // maps to null.
        assertEquals(mapOf("Units" to "Metric", "Time format" to "24h", "Sounds" to "On", "More on your phone" to null), shown)

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.setting_title).text == "Units" }.performClick()

        // The preference stores "IMPERIAL", while the row shows "Imperial", so the stored value
        // and the shown label differ.
        assertEquals("IMPERIAL", SettingsPreferences.get(activity, SettingKey.UNIT_SYSTEM))
        val confirmation = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ConfirmationActivity::class.java.name, confirmation.intent.component?.className)

        // The confirmation closes and the settings screen is in front again.
        controller.pause().stop()
        // The result arrives while the activity is stopped. Only after resume must the Units row
        // show the stored value.
        shadowOf(activity).receiveResult(confirmation.intent, Activity.RESULT_CANCELED, null)
        controller.restart().start().resume()
        assertEquals("Imperial", rows(activity)["Units"])
    }
}
