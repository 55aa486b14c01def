/*
 * Starts the face render service with face1 selected in the default preferences, opens
 * EngineDebugActivity and checks that the first row of its debug list pairs WATCH_FACE_ID with
 * face1.
 */
package com.ralvevan.facerrel.ui.activity

import android.widget.ListView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.WatchfaceRenderService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The engine debug screen shows the running face service's face and the engine's frame rates. */
@RunWith(RobolectricTestRunner::class)
class EngineDebugActivityTest {

    @Test
    fun theRunningFaceIsShown() {
        // commit writes synchronously, so the service created next reads face1.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putString("selected_watchface", "face1").commit()
        Robolectric.setupService(WatchfaceRenderService::class.java)

        val activity = Robolectric.setupActivity(EngineDebugActivity::class.java)
        val list = activity.findViewById<ListView>(R.id.debug_list)
        list.measure(0, 0)
        list.layout(0, 0, 320, 2000)
        // The row is built straight from the adapter for position 0, so the check does not depend
        // on which list children were laid out.
        val row = list.adapter.getView(0, null, list)

        assertEquals("WATCH_FACE_ID", row.findViewById<TextView>(android.R.id.text1).text)
        assertEquals("face1", row.findViewById<TextView>(android.R.id.text2).text)
    }
}
