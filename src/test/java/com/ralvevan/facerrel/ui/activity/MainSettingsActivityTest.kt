/*
 * Checks the wear settings list: its title, each row's title, and each row's visible value, in
 * order. Tapping Time format stores TWELVE_HOUR right away and starts a ConfirmationActivity for
 * result. After a cancelled result and a return to the front, the row reads 12h. Tapping the phone
 * link row starts FirebaseQRCodeActivity. The helpers lay out the RecyclerView at a fixed size on
 * every call, so rows are read again after each change.
 */
package com.ralvevan.facerrel.ui.activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.wear.activity.ConfirmationActivity
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.sync.remote.FirebaseQRCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.SettingKey
import prefs.SettingsPreferences

@RunWith(RobolectricTestRunner::class)
class MainSettingsActivityTest {

    private fun rowViews(activity: Activity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Measures at exactly 400 px wide and at most 3000 px tall, then lays out. This makes the
        // list create a child view for each row before the rows are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 400, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun title(row: View) = row.findViewById<TextView>(R.id.setting_title).text.toString()

    /**
     * Each row becomes a title-to-value pair. The value is null when its view is not VISIBLE, as
     * the expected list shows for Link with the phone and Restore purchases.
     */
    private fun rows(activity: Activity): List<Pair<String, String?>> = rowViews(activity).map { row ->
        title(row) to row.findViewById<TextView>(R.id.setting_value).takeIf { it.visibility == View.VISIBLE }?.text?.toString()
    }

    @Test
    fun theWatchSettingsListTheirRowsAndAChangedTimeFormatIsShown() {
        val controller = Robolectric.buildActivity(MainSettingsActivity::class.java).setup()
        val activity = controller.get()
        assertEquals("Settings", activity.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(
            listOf(
                "Units" to "Metric", "Time format" to "24h", "Sounds" to "On", "Link with the phone" to null,
                "Restore purchases" to null, "Version" to "7.0.53_11130902_wear_legacy.watch.leg",
            ),
            rows(activity),
        )

        rowViews(activity).first { title(it) == "Time format" }.performClick()
        assertEquals("TWELVE_HOUR", SettingsPreferences.get(activity, SettingKey.TIME_FORMAT))
        val confirmation = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ConfirmationActivity::class.java.name, confirmation.intent.component?.className)
        // The confirmation covers the settings screen, so the activity is paused and stopped, then
        // a cancelled result is delivered, then the activity is restarted. The format was already
        // stored at the tap, so a cancelled result is enough. The refreshed row is read after
        // resume.
        controller.pause().stop()
        shadowOf(activity).receiveResult(confirmation.intent, Activity.RESULT_CANCELED, null)
        controller.restart().start().resume()
        assertEquals("12h", rows(activity).toMap()["Time format"])

        rowViews(activity).first { title(it) == "Link with the phone" }.performClick()
        assertEquals(FirebaseQRCodeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
