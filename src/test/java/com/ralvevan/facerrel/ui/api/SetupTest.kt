/*
 * Creates the folder Facer/myface under external storage and opens Setup with that id. It checks
 * that the pager has eight pages and that the action bar title follows the current page. The test
 * picks the second spinner entry on the first page and jumps to pages 3, 5 and 7. After a back
 * press, it reads watchface_settings.json in that folder for the saved card_height.
 */
package com.ralvevan.facerrel.ui.api

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.Spinner
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.views.CustomViewPager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The watch face settings pager pages through its choices, and going back saves them in the face folder. */
@RunWith(RobolectricTestRunner::class)
class SetupTest {

    @Test
    fun pagesThroughAndSavesTheFaceSettings() {
        // The folder is made before launch, so that the file written on back press has a place to
        // go.
        val face = File(Environment.getExternalStorageDirectory(), "Facer/myface").apply { mkdirs() }
        val setup = Robolectric.buildActivity(Setup::class.java, Intent().putExtra("id", "myface")).setup().get()
        val pager = setup.findViewById<CustomViewPager>(R.id.pager)!!
        // Runs the work posted to the main looper, such as fragment creation and title updates,
        // before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(8, pager.adapter!!.count)
        assertEquals("Cards", setup.supportActionBar!!.title.toString())

        // the first page's choice: large cards
        val cardHeight = setup.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:0")!!
        // The fragment is found by the pager adapter's "android:switcher:<pager id>:<position>"
        // tag. Selecting position 1 is why card_height must later read 1.
        cardHeight.requireView().findViewById<Spinner>(R.id.spinner).setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()

        // Each page change is followed by an idle, so that the title is read after the page
        // settles.
        val titles = listOf(3, 5, 7).map {
            pager.currentItem = it
            shadowOf(Looper.getMainLooper()).idle()
            setup.supportActionBar!!.title.toString()
        }
        assertEquals(listOf("Notifications", "System", "That's it!"), titles)

        // A single back press both writes the JSON file and finishes the activity.
        setup.onBackPressed()
        val saved = JSONObject(File(face, "watchface_settings.json").readText())
        assertEquals(1, saved.getInt("card_height"))
        assertEquals(true, setup.isFinishing)
    }
}
