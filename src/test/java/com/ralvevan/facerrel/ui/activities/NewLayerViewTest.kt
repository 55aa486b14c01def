/*
 * Drives the legacy layer editor end to end under Robolectric. Each test writes a face folder
 * holding description.json and watchface.json under external storage, then launches the layer list
 * or an editor with intent extras that name that folder, and checks what ends up on disk. The list
 * and its editors are separate activities linked by start-for-result. So the tests take the
 * started intent from the list's shadow, build the editor from it, finish the editor and hand its
 * result back with receiveResult. The saved JSON is read only after that result has been handed
 * back.
 */
package com.ralvevan.facerrel.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * On the legacy creator's layer list a new shape layer is added from the add-layer dialog, edited in the
 * shape editor (X moved with its + button) and saved to the face being edited, with a fresh preview; a text
 * layer likewise through the text editor.
 */
@RunWith(RobolectricTestRunner::class)
class NewLayerViewTest {

    @Test
    fun addsAShapeLayerToTheFace() {
        // The folder name after Facer/ is the id passed in the "id" extra and later given to
        // LegacyWatchFaceData, so the three must match.
        val face = File(Environment.getExternalStorageDirectory(), "Facer/myface").apply { mkdirs() }
        File(face, "description.json").writeText("""{"title":"My face","id":"myface"}""")
        // The face starts with one text layer with id 0, so the new shape is expected at index 1
        // with id 1.
        File(face, "watchface.json").writeText("""[{"id":0,"type":"text","text":"#DH#"}]""")

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The dialog is looked up right after setup, so firstLaunch is passed as true.
        val layers = Robolectric.buildActivity(NewLayerView::class.java,
            Intent(context, NewLayerView::class.java).putExtra("id", "myface").putExtra("firstLaunch", true)).setup().get()
        // Idles the main looper so that posted work runs before the dialog fragment is looked up
        // by its "dialog" tag.
        shadowOf(Looper.getMainLooper()).idle()

        // the add-layer dialog opened on the first launch: its shape choice adds the layer and opens the shape editor
        layers.fragmentManager.findFragmentByTag("dialog")!!.view!!.findViewById<View>(R.id.color).performClick()
        // Reading nextStartedActivityForResult takes the intent off the shadow's queue. The same
        // intent then builds the editor and serves as the request intent in receiveResult.
        val editorIntent = shadowOf(layers).nextStartedActivityForResult
        assertEquals(ShapeEditor::class.java.name, editorIntent.intent.component!!.className)
        // The new layer gets id 1, one past the existing layer's id 0.
        assertEquals(1, editorIntent.intent.getIntExtra("ID", -1))

        val editor = Robolectric.buildActivity(ShapeEditor::class.java, editorIntent.intent).setup().get()
        val plusX = editor.findViewById<View>(R.id.plus_x)!!
        // The + button gets a raw down/up pair, both stamped with the same uptime at point (0,0).
        val now = SystemClock.uptimeMillis()
        plusX.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        plusX.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // After one press the offset field reads 170.
        assertEquals("170", editor.findViewById<EditText>(R.id.x_offset)!!.text.toString())
        // Back finishes the editor with RESULT_OK and, as the next line checks, writes a non-empty
        // preview.png into the face folder.
        editor.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertTrue(File(face, "preview.png").length() > 0)

        // The editor's result intent goes back to the list as the answer to editorIntent's
        // request; after this, watchface.json is expected to hold the new layer.
        shadowOf(layers).receiveResult(editorIntent.intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        val saved = LegacyWatchFaceData("myface").watchFaceJSON
        // Two layers: the original text layer unchanged at index 0 and the new shape appended at
        // index 1.
        assertEquals(2, saved.length())
        assertEquals("#DH#", saved.getJSONObject(0).getString("text"))
        val shape = saved.getJSONObject(1)
        assertEquals("shape", shape.getString("type"))
        assertEquals(1, shape.getInt("id"))
        // x is stored as the string "170", the same text the offset field showed.
        assertEquals("170", shape.getString("x"))
        assertEquals(0, shape.getInt("shape_type"))

        layers.onBackPressed()
        // Leaving the list reports through its result intent that the face was edited.
        assertTrue(shadowOf(layers).resultIntent.getBooleanExtra("hasEdited", false))
    }

    @Test
    fun reopeningAShapeLayerKeepsItsStoredValues() {
        val face = File(Environment.getExternalStorageDirectory(), "Facer/shapeface").apply { mkdirs() }
        File(face, "description.json").writeText("""{"title":"Shape face","id":"shapeface"}""")
        // The stored shape sets each field checked below, so each assertion shows that a field
        // survived the load and the save.
        File(face, "watchface.json").writeText("""[{"id":0,"type":"shape","x":"100","y":"100","r":"0",
            "opacity":"100","radius":"40","sides":"5","stroke_size":"3","shape_opt":1,"low_power":true,"color":"-65536"}]""")

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Opens the editor directly on layer id 0 of the face, with no layer list involved.
        val editor = Robolectric.buildActivity(ShapeEditor::class.java,
            Intent(context, ShapeEditor::class.java).putExtra("ID", 0).putExtra("wf_id", "shapeface")).setup().get()
        editor.onBackPressed()
        // Nothing is edited, so the layer JSON in the "result" extra must come back with every
        // checked value unchanged.
        val shape = JSONObject(shadowOf(editor).resultIntent.getStringExtra("result")!!)
        assertEquals("5", shape.getString("sides"))
        assertEquals("3", shape.getString("stroke_size"))
        assertEquals(1, shape.getInt("shape_opt"))
        assertTrue(shape.getBoolean("low_power"))
        assertEquals("-65536", shape.getString("color"))
    }

    @Test
    fun addsATextLayerToTheFace() {
        val face = File(Environment.getExternalStorageDirectory(), "Facer/textface").apply { mkdirs() }
        File(face, "description.json").writeText("""{"title":"Text face","id":"textface"}""")
        // An empty layer array, so the new text layer is expected at index 0.
        File(face, "watchface.json").writeText("[]")

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val layers = Robolectric.buildActivity(NewLayerView::class.java,
            Intent(context, NewLayerView::class.java).putExtra("id", "textface").putExtra("firstLaunch", true)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // the add-layer dialog's text choice opens the text editor on the new layer
        layers.fragmentManager.findFragmentByTag("dialog")!!.view!!.findViewById<View>(R.id.text).performClick()
        val editorIntent = shadowOf(layers).nextStartedActivityForResult
        assertEquals(TextEditorView::class.java.name, editorIntent.intent.component!!.className)

        val editor = Robolectric.buildActivity(TextEditorView::class.java, editorIntent.intent).setup().get()
        // Sets the text the new layer should be saved with.
        editor.findViewById<EditText>(R.id.text)!!.setText("#DH#:#Dm#")
        editor.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)

        shadowOf(layers).receiveResult(editorIntent.intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        // Index 0, because the face started with no layers.
        val text = LegacyWatchFaceData("textface").watchFaceJSON.getJSONObject(0)
        assertEquals("text", text.getString("type"))
        assertEquals("#DH#:#Dm#", text.getString("text"))
        layers.onBackPressed()
    }
}
