package com.ralvevan.facerrel.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A13: the legacy shape editor edits a face's new shape layer, hands it back and saves the face preview. */
@RunWith(RobolectricTestRunner::class)
class ShapeEditorTest {

    @Test
    fun editsANewShapeLayer() {
        val face = File(Environment.getExternalStorageDirectory(), "Facer/myface").apply { mkdirs() }
        File(face, "description.json").writeText("""{"title":"My face","id":"myface"}""")
        File(face, "watchface.json").writeText("""[{"type":"shape"}]""")

        val intent = Intent(ApplicationProvider.getApplicationContext(), ShapeEditor::class.java)
            .putExtra("ID", 0).putExtra("wf_id", "myface")
        val editor = Robolectric.buildActivity(ShapeEditor::class.java, intent).setup().get()

        assertEquals("160", editor.findViewById<EditText>(R.id.x_offset)!!.text.toString())
        editor.findViewById<EditText>(R.id.radius)!!.setText("30")
        val plusX = editor.findViewById<android.view.View>(R.id.plus_x)!!
        val now = SystemClock.uptimeMillis()
        plusX.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        plusX.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertEquals("170", editor.findViewById<EditText>(R.id.x_offset)!!.text.toString())

        editor.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val result = shadowOf(editor).resultIntent
        assertEquals(0, result.getIntExtra("id", -1))
        val layer = JSONObject(result.getStringExtra("result")!!)
        assertEquals("shape", layer.getString("type"))
        assertEquals("170", layer.getString("x"))
        assertEquals("30", layer.getString("radius"))
        assertEquals(0, layer.getInt("shape_type"))
        assertTrue(File(face, "preview.png").length() > 0)
    }
}
