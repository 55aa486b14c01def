/*
 * Launches AboutActivity with the plus state set and reads its RecyclerView rows after laying them
 * out by hand. It checks the row titles, the values of the Server, User and Status rows, and what
 * the Server row opens with the debug flag unset and then set. It then builds DebugActivity from
 * the recorded intent, checks that its list shows DebugOption names in enum order, and follows the
 * engine entry to EngineDebugActivity. rowViews is called again after each change, so every check
 * reads freshly laid-out rows.
 */
package com.ralvevan.facerrel.ui.activity

import android.app.Activity
import android.preference.PreferenceManager
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    /**
     * The RecyclerView creates no row views until it is measured and laid out. This gives it 400
     * px of width and up to 3000 px of height, so only rows that fit in that height are returned.
     */
    private fun rowViews(activity: Activity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.about_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 400, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Reads a row's setting_title text, which the tests use as the row's key.
     */
    private fun title(row: View) = row.findViewById<TextView>(R.id.setting_title).text.toString()

    @Test
    fun aboutShowsTheAccountAndItsServerRowLeadsToTheDebugScreens() {
        // Sets PLUS_STATE to true before launch, which is why the Status row reads "Facer+".
        BooleanPreferenceState(org.robolectric.RuntimeEnvironment.getApplication(), "PLUS_STATE").set(true)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The value is null for a row whose setting_value view is not visible.
        val rows = rowViews(about).associate { row ->
            title(row) to row.findViewById<TextView>(R.id.setting_value).takeIf { it.visibility == View.VISIBLE }?.text?.toString()
        }
        assertEquals(listOf("App info", "Version", "Server", "User", "Status", "Watch", "OS"), rowViews(about).map(::title))
        assertEquals("watchfaces-production", rows["Server"])
        assertEquals("Guest", rows["User"])
        assertEquals("Facer+", rows["Status"])

        // Without debug mode the server row asks for the passphrase; with it, it opens the debug screens.
        rowViews(about).first { title(it) == "Server" }.performClick()
        // With the debug flag unset, the Server row opens EnableDebugModeWearActivity.
        assertEquals(EnableDebugModeWearActivity::class.java.name, shadowOf(about).nextStartedActivity.component?.className)
        // commit writes the flag synchronously, so the next click already sees it.
        PreferenceManager.getDefaultSharedPreferences(about).edit().putBoolean("isDebugModeEnabled", true).commit()
        rowViews(about).first { title(it) == "Server" }.performClick()
        val debugIntent = shadowOf(about).nextStartedActivity
        assertEquals(DebugActivity::class.java.name, debugIntent.component?.className)

        val debug = Robolectric.buildActivity(DebugActivity::class.java, debugIntent).setup().get()
        val list = debug.findViewById<ListView>(R.id.list_view)
        // Zero is an UNSPECIFIED spec for both sides, so the ListView measures at its content
        // size. The layout then creates item views within 2000 px.
        list.measure(0, 0)
        list.layout(0, 0, 400, 2000)
        // Expects one row per DebugOption, labelled with its name in declaration order.
        assertEquals(DebugActivity.DebugOption.values().map { it.name }, (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString()
        })
        val engine = DebugActivity.DebugOption.ENGINE_DEBUG.ordinal
        // The position and id are the enum ordinal, so this clicks the ENGINE_DEBUG row, which
        // must open EngineDebugActivity.
        list.performItemClick(list.getChildAt(engine), engine, engine.toLong())
        assertEquals(EngineDebugActivity::class.java.name, shadowOf(debug).nextStartedActivity.component?.className)
    }
}
