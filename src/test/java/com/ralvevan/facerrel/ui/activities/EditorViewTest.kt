/*
 * Writes a one-layer face into the Facer folder of external storage, opens it from the my-faces
 * grid and follows the editor's menu through to its layers list and its share screen. Each screen
 * is built by hand from the intent the previous one started, and a result is fed back with
 * receiveResult, since Robolectric does not launch started activities. The layer test reads
 * watchface.json back from disk after the list closes to see the added shape layer. A second test
 * renders a circle layer that lacks a sides key, using native graphics, and checks the preview's
 * center pixel.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Intent
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.RenderView2
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData
import com.ralvevan.facerrel.ui.fragments.MyWatchFacesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * A face of the legacy my-faces list opens in the face editor; its layer list adds a layer that is saved in the
 * face folder, and the editor's share opens the sign-in that uploads the face.
 */
@RunWith(RobolectricTestRunner::class)
class EditorViewTest {

    @Test
    fun editsAndSharesAFaceOfMyFaces() {
        // My-faces is expected to list faces from this folder, so the face id and folder name are
        // both myface.
        val face = File(Environment.getExternalStorageDirectory(), "Facer/myface").apply { mkdirs() }
        File(face, "description.json").writeText("""{"title":"My face","id":"myface"}""")
        // A single text layer with id 0; after a layer is added the saved array must hold two
        // entries.
        File(face, "watchface.json").writeText("""[{"id":0,"type":"text","text":"#DH#"}]""")

        // A bare FragmentActivity hosts the fragment so the grid can be tested without the app's
        // main screen.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MyWatchFacesFragment.newInstance(host)).commitNow()
        // Runs queued main-thread work so the grid has its adapter filled before it is counted.
        shadowOf(Looper.getMainLooper()).idle()
        val grid = host.findViewById<GridView>(R.id.gridView)!!
        assertEquals(1, grid.adapter.count)
        grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0)
        // The tap only records the start; the editor is built from this intent below.
        val editorIntent = shadowOf(host).nextStartedActivity
        assertEquals(EditorView::class.java.name, editorIntent.component!!.className)

        val editor = Robolectric.buildActivity(EditorView::class.java, editorIntent).setup().get()
        assertEquals("My face", editor.findViewById<TextView>(R.id.dynamic_title)!!.text.toString())

        // Layers: the layer list of this face; a shape layer added there is saved when the list closes
        assertTrue(shadowOf(editor).clickMenuItem(R.id.action_layers))
        // The layers list is started for a result, which the editor is given back further down.
        val layersIntent = shadowOf(editor).nextStartedActivityForResult
        assertEquals(NewLayerView::class.java.name, layersIntent.intent.component!!.className)
        val layers = Robolectric.buildActivity(NewLayerView::class.java, layersIntent.intent).setup().get()
        assertTrue(shadowOf(layers).clickMenuItem(R.id.action_new_item))
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the color entry of the new-layer dialog is expected to add a shape layer to the
        // face.
        layers.fragmentManager.findFragmentByTag("dialog")!!.view!!.findViewById<View>(R.id.color).performClick()
        layers.onBackPressed()
        // Reading the face again from disk proves the layer was saved when the list closed, not
        // only held by the screen.
        val saved = LegacyWatchFaceData("myface").watchFaceJSON
        assertEquals(2, saved.length())
        assertEquals("shape", saved.getJSONObject(1).getString("type"))
        // Returns the layers list's result code and intent to the editor, as the system would on
        // return.
        shadowOf(editor).receiveResult(layersIntent.intent, shadowOf(layers).resultCode, shadowOf(layers).resultIntent)

        // Share: the legacy sign-in, told which face to upload
        assertTrue(shadowOf(editor).clickMenuItem(R.id.action_share))
        val share = shadowOf(editor).nextStartedActivity
        assertEquals(AccountActivity::class.java.name, share.component!!.className)
        // The share screen is told which face to upload through the share_id extra.
        assertEquals("myface", share.getStringExtra("share_id"))
    }

    /** A circle layer needs no "sides" key: the editor's preview draws it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePreviewDrawsACircleLayerThatHasNoSides() {
        val face = File(Environment.getExternalStorageDirectory(), "Facer/circleface").apply { mkdirs() }
        File(face, "description.json").writeText("""{"title":"Circle face","id":"circleface"}""")
        // The layer's color -1 is the int value of opaque white, which is why the center pixel is
        // compared to Color.WHITE.
        File(face, "watchface.json").writeText("""[{"id":0,"type":"shape","shape_type":"0","shape_opt":"0",
            "x":"160","y":"160","r":"0","radius":"50","color":"-1"}]""")

        val editor = Robolectric.buildActivity(EditorView::class.java,
            Intent().putExtra("id", "circleface")).setup().get()
        val preview = editor.findViewById<RenderView2>(R.id.preview_view)!!.preview
        // The middle of the preview is expected to fall inside the circle of radius 50.
        assertEquals(Color.WHITE, preview.getPixel(preview.width / 2, preview.height / 2))
    }
}
