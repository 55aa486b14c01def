/*
 * Checks the debug storage screens reached from the debug menu. Two faces are added to the
 * repository, one in NORMAL mode and one in LONG_PREVIEW mode, and a file is written for the first
 * one only. The test opens the storage screen from the menu's storage row and reads its three
 * category counts. It then opens the second category and reads that category's list of faces.
 */
package com.ralvevan.facerrel.ui.activity

import android.content.Context
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.WearSingletons
import com.ralvevan.facerrel.model.FacerPickerWatchface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.WatchfaceRepository
import storage.FileLayout
import sync.SyncSettings

@RunWith(RobolectricTestRunner::class)
class StorageDebugActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Lays out the ListView at 400 by 2000 px so it holds child rows, then pairs each row's text1
     * with its text2.
     */
    private fun rows(list: ListView): List<Pair<String, String>> {
        list.measure(0, 0)
        list.layout(0, 0, 400, 2000)
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            row.findViewById<TextView>(android.R.id.text1).text.toString() to row.findViewById<TextView>(android.R.id.text2).text.toString()
        }
    }

    @Test
    fun theStorageScreensCountAndListTheFacesTheWatchKeeps() {
        WearSingletons.reset()
        WatchfaceRepository.getInstance().add(FacerPickerWatchface("kept", "Kept", false, null, null, SyncSettings.SyncMode.NORMAL))
        WatchfaceRepository.getInstance().add(FacerPickerWatchface("tried", "Tried", false, null, null, SyncSettings.SyncMode.LONG_PREVIEW))
        // Only kept gets a file in the watchface directory; tried has none.
        FileLayout.from(context).watchfaceDir.apply { mkdirs() }.resolve("kept").writeText("face")

        // The debug menu's storage row opens the storage screen.
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        val menu = debug.findViewById<ListView>(R.id.list_view)
        menu.measure(0, 0)
        menu.layout(0, 0, 400, 2000)
        // The storage row is found by its enum ordinal. This relies on the menu listing
        // DebugOption entries in declaration order.
        val row = DebugActivity.DebugOption.STORAGE_DEBUG.ordinal
        menu.performItemClick(menu.getChildAt(row), row, row.toLong())
        val storage = Robolectric.buildActivity(StorageDebugActivity::class.java, shadowOf(debug).nextStartedActivity).setup().get()
        val list = storage.findViewById<ListView>(R.id.storage_debug_list)
        assertEquals(listOf("FULL_FACES" to "1", "PREVIEW_FACES" to "1", "PRECACHED_FACES" to "1"), rows(list))

        // Index 1 is PREVIEW_FACES, the second category in the list above. Its details list only
        // tried, with N/A as its second text.
        list.performItemClick(list.getChildAt(1), 1, 1)
        val details = Robolectric.buildActivity(StorageDetailsDebugActivity::class.java, shadowOf(storage).nextStartedActivity).setup().get()
        assertEquals(listOf("tried" to "N/A"), rows(details.findViewById(R.id.storage_debug_list)))
    }
}
