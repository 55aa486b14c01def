/*
 * Builds a temporary folder holding a sub folder, a text file and a zip with a description.json,
 * then checks the rows the picker lists and the path it returns. The picker is started with
 * startDir and mode extras, and each row's text is read by asking the adapter for its view.
 * Tapping the folder row must start a second picker there for a result, with the same mode, and
 * pass that picker's chosenDir on as its own result. Tapping the archive row must finish the
 * picker with RESULT_OK and the archive's absolute path as chosenDir.
 */
package com.ralvevan.facerrel.ui.activities

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import com.ralvevan.facerrel.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The import picker lists a folder (parent, sub folders, face archives by title) and hands back the picked file. */
@RunWith(RobolectricTestRunner::class)
class DirectoryPickerTest {

    /**
     * Gives each test a fresh folder that the rule deletes afterwards.
     */
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun listsAFolderAndReturnsThePick() {
        val root = tmp.newFolder("imports")
        File(root, "sub").mkdirs()
        // Not a face archive, so the expected rows leave it out.
        File(root, "notes.txt").writeText("not offered")
        val face = File(root, "sport.face")
        ZipOutputStream(face.outputStream()).use {
            // The archive's row label is built from the title in this entry, giving "Sport" in the
            // row text.
            it.putNextEntry(ZipEntry("description.json")); it.write("""{"title":"Sport"}""".toByteArray()); it.closeEntry()
        }
        val start = Intent().putExtra("startDir", root.path).putExtra("mode", 2)
        val picker = Robolectric.buildActivity(DirectoryPicker::class.java, start).setup().get()
        val list = picker.findViewById<ListView>(R.id.head_directory)!!
        val rows = (0 until list.adapter.count).map { (list.adapter.getView(it, null, list).findViewById<TextView>(R.id.text)).text.toString() }
        // Row 0 is the parent entry, row 1 the archive and row 2 the sub folder, which fixes the
        // positions tapped below.
        assertEquals(listOf("...", "\"Sport\" WatchFace", "sub"), rows)

        // a folder opens a picker there; its pick is passed on
        list.performItemClick(null, 2, 0)
        // A folder row starts a new picker for a result rather than opening the folder in place.
        val sub = shadowOf(picker).nextStartedActivityForResult
        assertEquals(File(root, "sub").absolutePath, sub.intent.getStringExtra("startDir"))
        assertEquals(2, sub.intent.getIntExtra("mode", 0))
        // Hands the sub picker's chosen path back as the system would; the outer picker must set
        // it as its own result unchanged.
        shadowOf(picker).receiveResult(sub.intent, Activity.RESULT_OK, Intent().putExtra("chosenDir", "/x/y.zip"))
        assertEquals("/x/y.zip", shadowOf(picker).resultIntent.getStringExtra("chosenDir"))

        // a face archive is the pick
        val again = Robolectric.buildActivity(DirectoryPicker::class.java, start).setup().get()
        again.findViewById<ListView>(R.id.head_directory)!!.performItemClick(null, 1, 0)
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
        assertEquals(face.absolutePath, shadowOf(again).resultIntent.getStringExtra("chosenDir"))
        assertEquals(true, again.isFinishing)
    }
}
