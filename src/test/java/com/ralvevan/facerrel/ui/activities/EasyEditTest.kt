/*
 * Starts the text editor with a layer text holding the #DH# tag and expects the preview to replace
 * the tag with a one- or two-digit number. It then finds the #BLP# row of the tag list, taps it to
 * append that tag to the text field, and expects the preview to add digits and a percent sign for
 * it. Pressing back must end the editor with RESULT_OK and the edited text under the result extra.
 */
package com.ralvevan.facerrel.ui.activities

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.help.examples.tags.list.TagList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The legacy creator's text editor previews its tags, adds a tapped tag and hands the text back. */
@RunWith(RobolectricTestRunner::class)
class EasyEditTest {

    @Test
    fun editsALayerTextWithTags() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), EasyEdit::class.java).putExtra("text", "Hour #DH#")
        val editor = Robolectric.buildActivity(EasyEdit::class.java, intent).setup().get()
        val preview = editor.findViewById<EditText>(R.id.text_preview)!!
        // The preview text is passed as the assertion message so a failing match shows what was
        // rendered.
        assertTrue(preview.text.toString(), preview.text.matches(Regex("Hour \\d{1,2}")))

        val tags = editor.findViewById<ListView>(R.id.tag_list)!!
        // The row is found by its tag, not a fixed position, so the test does not depend on the
        // list's order.
        val battery = (0 until tags.adapter.count).first { (tags.adapter.getItem(it) as TagList).tag == "#BLP#" }
        tags.performItemClick(null, battery, battery.toLong())
        // The tapped tag is appended straight after #DH# with no separator.
        assertEquals("Hour #DH##BLP#", editor.findViewById<EditText>(R.id.text_field)!!.text.toString())
        assertTrue(preview.text.toString(), preview.text.matches(Regex("Hour \\d{1,2}\\d+%")))

        editor.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals("Hour #DH##BLP#", shadowOf(editor).resultIntent.getStringExtra("result"))
    }
}
