/*
 * Drives the watch-face render service under Robolectric with native graphics. Each test writes a
 * face zip into the face directory and stores its id in the selected-face preference. It then
 * walks the engine through the host's lifecycle calls against a surface holder backed by a bitmap.
 * Frames are drawn off the test thread, so checks poll the bitmap's center pixel or the recorded
 * texts until they match or time runs out. The engine made by startService is kept in a field so
 * the @After hook can destroy it, and the later tests reach the settings activities and tap
 * handling through that same started service.
 */
package com.ralvevan.facerrel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.drawable.Icon
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationText
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState
import android.support.wearable.watchface.WatchFaceService
import com.ralvevan.facerrel.ui.activity.CustomizationSelectorActivity
import com.ralvevan.facerrel.ui.activity.FacerPickerActivity
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView
import com.ralvevan.facerrel.ui.activity.ThemeColorSelectorActivity
import com.ralvevan.facerrel.ui.activity.WatchfaceSettingsActivity
import org.junit.Assert.assertTrue
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.lib.engine.CanvasEngineService
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import storage.FileLayout
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The watch-face service shows the face selected on the watch: the host creates the service and
 * its engine, hands the engine a surface, and the engine's render thread draws the face on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchfaceRenderServiceTest {

    /**
     * Used both to find the face directory that storeFace writes into and to open the default
     * shared preferences that select writes to.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The host's surface: a bitmap that each frame is drawn on (its texts are kept too). */
    internal class BitmapSurfaceHolder(val bitmap: Bitmap) : SurfaceHolder {
        // Synchronized because drawText runs on the engine's render thread while the test thread
        // reads the list in drawUntil and in assertions.
        val texts: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())
        // Frames never go through this Surface; it only has to exist and report itself valid to
        // callers of getSurface.
        private val surface = object : Surface(SurfaceTexture(0)) {
            override fun isValid() = true
        }
        // Each lock hands out a new Canvas over the same bitmap, so pixels carry over from frame
        // to frame but no canvas state such as clips or transforms does.
        override fun lockCanvas(): Canvas = object : Canvas(bitmap) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                texts.add(text)
                super.drawText(text, x, y, paint)
            }
        }
        // The dirty rect is ignored, and the whole bitmap is always handed out.
        override fun lockCanvas(dirty: Rect?): Canvas = lockCanvas()
        // There is nothing to post, because the drawing has already landed in the bitmap.
        override fun unlockCanvasAndPost(canvas: Canvas) {}
        // Matches the bitmap, 320 by 320 here, which is the same size that startService passes to
        // onSurfaceChanged.
        override fun getSurfaceFrame() = Rect(0, 0, bitmap.width, bitmap.height)
        override fun getSurface() = surface
        override fun isCreating() = false
        // Callbacks are dropped because the tests call the engine's surface methods themselves, in
        // the host's order.
        override fun addCallback(callback: SurfaceHolder.Callback?) {}
        override fun removeCallback(callback: SurfaceHolder.Callback?) {}
        override fun setType(type: Int) {}
        override fun setFixedSize(width: Int, height: Int) {}
        override fun setSizeFromLayout() {}
        override fun setFormat(format: Int) {}
        override fun setKeepScreenOn(screenOn: Boolean) {}
    }

    private var engine: CanvasEngineService.RenderEngine? = null
    /**
     * 320 by 320 puts the center pixel at (160, 160), where every face in these tests places its
     * circle or image.
     */
    private val holder = BitmapSurfaceHolder(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888))

    @After
    fun stop() {
        // The ?. covers a test that ends before startService set the field.
        engine?.onDestroy()
    }

    /**
     * A face file as the watch keeps it: a zip whose watchface.json holds the layers (one circle here)
     * and, for a face with a theme, options.json its theme properties.
     */
    private fun storeFace(id: String, color: Int, theme: String? = null) = storeFace(id, """[{"uid": "1", "type": "shape", "shape_type": "0",
        "radius": "150", "x": "160", "y": "160", "color": "$color", "opacity": "100"}]""", theme = theme)

    /**
     * Writes or overwrites the zip named id. watchface.json is always written; each image goes
     * under images/<name> as a PNG. complications.json and options.json are added only when given.
     * The short overload's circle has uid "1", which the theme test targets.
     */
    private fun storeFace(id: String, layers: String, complications: String? = null, theme: String? = null, images: Map<String, Bitmap> = emptyMap()) {
        val file = File(FileLayout.from(context).watchfaceDir, id)
        // A new application may not have the face directory yet.
        file.parentFile!!.mkdirs()
        // Closing the stream through use finishes the zip, so the service can read the file as a
        // complete archive.
        ZipOutputStream(FileOutputStream(file)).use { zip ->
            zip.putNextEntry(ZipEntry("watchface.json"))
            zip.write(layers.toByteArray())
            zip.closeEntry()
            images.forEach { (name, image) ->
                zip.putNextEntry(ZipEntry("images/$name"))
                // Writes straight into the open entry; PNG is lossless, so the quality argument
                // has no effect.
                image.compress(Bitmap.CompressFormat.PNG, 100, zip)
                zip.closeEntry()
            }
            if (complications != null) {
                zip.putNextEntry(ZipEntry("complications.json"))
                zip.write(complications.toByteArray())
                zip.closeEntry()
            }
            if (theme != null) {
                zip.putNextEntry(ZipEntry("options.json"))
                zip.write(theme.toByteArray())
                zip.closeEntry()
            }
        }
    }

    /**
     * commit rather than apply, so the preference is written before the service starts or, in the
     * replacement test, before polling begins.
     */
    private fun select(id: String) =
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("selected_watchface", id).commit()

    /** Starts the service and its engine on the holder's surface, as the host does. */
    private fun startService(): WatchfaceRenderService {
        // Builds the service and runs its onCreate.
        val service = Robolectric.setupService(WatchfaceRenderService::class.java)
        val engine = service.onCreateEngine() as CanvasEngineService.RenderEngine
        this.engine = engine
        // Mirrors the host's order: create the engine, create the surface, size it to 320 by 320
        // with format 0, and only then make it visible.
        engine.onCreate(holder)
        engine.onSurfaceCreated(holder)
        engine.onSurfaceChanged(holder, 0, 320, 320)
        engine.onVisibilityChanged(true)
        return service
    }

    /** Lets the engine draw until [done] holds, or for at most 5 s. */
    private fun drawUntil(eachFrame: () -> Unit = {}, done: () -> Boolean) {
        // 250 rounds with a 20 ms sleep give roughly the 5 s bound. Robolectric runs work posted
        // to the main looper only when the looper is idled, so every round idles it before
        // checking.
        repeat(250) {
            eachFrame()
            shadowOf(Looper.getMainLooper()).idle()
            // If the condition never holds, the loop ends without failing, and the caller's
            // assertion reports the last value it saw.
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** The color at the surface's center once it is [expected], or the last one seen. */
    private fun centerColor(expected: Int, eachFrame: () -> Unit = {}): Int {
        // getPixel returns ARGB, so an opaque constant such as Color.RED matches only a fully
        // opaque pixel of exactly that colour.
        drawUntil(eachFrame) { holder.bitmap.getPixel(160, 160) == expected }
        return holder.bitmap.getPixel(160, 160)
    }

    @Test
    fun theSelectedFaceIsDrawnOnTheWatchSurface() {
        storeFace("face1", Color.RED)
        select("face1")

        val service = startService()

        // Starting the service makes it the process-wide instance.
        assertSame(service, WatchfaceRenderService.instance)
        val center = centerColor(Color.RED)
        // Saves the frame as a PNG under target/ so it can be looked at; nothing reads it back.
        File("target").mkdirs()
        FileOutputStream("target/watchface-frame.png").use { holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals("the face's circle is drawn in its color", Color.RED, center)
        // The current id comes from the preference that select wrote.
        assertEquals("face1", service.currentWatchfaceId)
    }

    @Test
    fun aNewlySelectedFaceReplacesTheShownOne() {
        storeFace("face1", Color.RED)
        storeFace("face2", Color.BLUE)
        select("face1")
        val service = startService()
        assertEquals(Color.RED, centerColor(Color.RED))

        // Only the preference changes and the service is not called, so it has to notice the new
        // selection by itself.
        select("face2")

        assertEquals(Color.BLUE, centerColor(Color.BLUE))
        assertEquals("face2", service.currentWatchfaceId)
    }

    /** The host asks the service for an engine again after destroying the first one. */
    @Test
    fun anEngineAskedForAfterTheFirstIsDestroyedDrawsTheFace() {
        storeFace("face1", Color.RED)
        select("face1")
        val service = startService()
        // startService has just set the field, so !! cannot fail here.
        val first = engine!!
        first.onDestroy()
        // Erasing to black means that a red center can only come from a frame drawn by the second
        // engine.
        holder.bitmap.eraseColor(Color.BLACK)

        val second = service.onCreateEngine() as CanvasEngineService.RenderEngine
        // Stored in the field so that @After destroys the second engine; the first one is already
        // destroyed.
        engine = second
        // Each onCreateEngine call has to return a new engine object.
        assertNotSame(first, second)
        second.onCreate(holder)
        second.onSurfaceCreated(holder)
        second.onSurfaceChanged(holder, 0, 320, 320)
        second.onVisibilityChanged(true)
        assertEquals(Color.RED, centerColor(Color.RED))
    }

    /** The host asks for a second engine, for a preview, while the first still shows the face. */
    @Test
    fun aPreviewEngineAskedForWhileTheFirstIsShownDrawsTheFace() {
        storeFace("face1", Color.RED)
        select("face1")
        val service = startService()
        // A separate holder keeps the preview's pixels apart from the first engine's bitmap.
        val preview = BitmapSurfaceHolder(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888))

        val second = service.onCreateEngine() as CanvasEngineService.RenderEngine
        assertNotSame(engine, second)
        second.onCreate(preview)
        second.onSurfaceCreated(preview)
        second.onSurfaceChanged(preview, 0, 320, 320)
        second.onVisibilityChanged(true)
        // The preview engine is not stored in the field, so it is destroyed here. The assertion
        // then reads the last frame left in its bitmap.
        drawUntil { preview.bitmap.getPixel(160, 160) == Color.RED }
        second.onDestroy()
        assertEquals(Color.RED, preview.bitmap.getPixel(160, 160))
    }

    /** An image layer draws its image from the face's zip, over the circle below it. */
    @Test
    fun anImageLayerDrawsItsImageFromTheFacesFile() {
        // A 10 by 10 bitmap, drawn into the layer's 100 by 100 box.
        val dial = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        // The layers draw in order, so a green center shows that the image was drawn over the red
        // circle beneath it.
        storeFace("face5", """[{"type": "shape", "shape_type": "0", "radius": "150", "x": "160", "y": "160", "color": "${Color.RED}"},
            {"type": "image", "hash": "dial.png", "x": "160", "y": "160", "width": "100", "height": "100", "alignment": 4}]""",
            images = mapOf("dial.png" to dial))
        select("face5")
        startService()

        assertEquals(Color.GREEN, centerColor(Color.GREEN))
    }

    /**
     * A face's complication layer draws the data that the watch hands in for its slot (the weather icon here),
     * and a text layer's complication tags show their slot's data.
     */
    @Test
    fun aComplicationLayerDrawsItsSlotsData() {
        // The image layer is bound to slot 3 and the text layer's tag to slot 5. The second JSON
        // becomes complications.json, which declares slot 3 as ICON and slot 5 as SHORT_TEXT.
        storeFace("face3", """[{"type": "image", "is_complication": true, "complication_id": 3, "x": "160", "y": "160",
            "width": "200", "height": "200", "alignment": 4, "opacity": "100"},
            {"type": "text", "text": "#C5TEXT#", "size": "20", "x": "160", "y": "300"}]""",
            """[{"uid": 3, "name": "Weather", "type": {"type": "array", "value": ["ICON"]}, "default": "WEATHER_CONDITION"},
            {"uid": 5, "name": "Next event", "type": {"type": "array", "value": ["SHORT_TEXT"]}}]""")
        select("face3")
        startService()

        val weather = ComplicationData.Builder(ComplicationData.TYPE_ICON)
            .setIcon(Icon.createWithResource(context, R.drawable.c_rainy)).build()
        val event = ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT).setShortText(ComplicationText("Standup 9:30")).build()
        // The slots live in the RenderEnvironment singleton, and each one appears there only after
        // the face has registered it.
        val slots = RenderEnvironment.getInstance().complicationManager

        // As the watch does, the slot's data is handed in once the face has registered the slot.
        val rainy = Color.rgb(30, 100, 230)
        // This colour is expected at the layer's center once the c_rainy icon is drawn into the
        // 200 by 200 box.
        assertEquals("the slot's icon is drawn in the layer", rainy, centerColor(rainy) {
            // Runs before each poll round. A slot that is still missing is skipped, and a slot
            // that already has data is not sent it again, so each slot gets its data once.
            if (slots.get(3) != null && slots.get(3).value == null) engine!!.onComplicationDataUpdate(3, weather)
            if (slots.get(5) != null && slots.get(5).value == null) engine!!.onComplicationDataUpdate(5, event)
        })
        // The text can only appear in a frame drawn after slot 5 got its data; because texts keeps
        // every frame's strings, any such frame counts.
        drawUntil { "Standup 9:30" in holder.texts }
        assertTrue("drawn: ${holder.texts.toSet()}", "Standup 9:30" in holder.texts)
    }

    /** The shown face's theme colours are offered in its settings, and the themed circle draws the chosen one. */
    @Test
    fun theShownFacesThemeColoursAreOfferedAndAChosenOneIsDrawn() {
        // The theme targets layer "1", the circle. The circle's own colour is blue and the default
        // option is red, so a red center shows that the theme overrides the layer.
        storeFace("face4", Color.BLUE, """[{"id": "accent", "type": "color", "target": {"type": "layer", "ids": ["1"]},
            "options": [{"value": "${Color.RED}", "default": true}, {"value": "${Color.GREEN}"}]}]""")
        select("face4")
        // Set before any settings activity opens, because the customization screen reads it when
        // deciding where to go.
        BooleanPreferenceState(context, "PREMIUM_STATE").set(true)
        startService()
        assertEquals("the default option's colour", Color.RED, centerColor(Color.RED))

        val settings = Robolectric.buildActivity(WatchfaceSettingsActivity::class.java).setup().get()
        val rows = settings.findViewById<RecyclerView>(R.id.recycler_view)
        // A RecyclerView binds no rows until it is measured and laid out; the 3000 px AT_MOST
        // height leaves room for every row to be bound.
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 320, 3000)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.setting_title).text == "Theme colour" }.performClick()
        // The settings screen opens customization for a result, so the test reads that intent and
        // then starts the activity itself.
        val customize = shadowOf(settings).nextStartedActivityForResult.intent
        assertEquals(CustomizationSelectorActivity::class.java.name, customize.component?.className)

        // A premium account goes straight on to the face's colours.
        val customization = Robolectric.buildActivity(CustomizationSelectorActivity::class.java, customize).setup().get()
        // Customization starts the colour screen directly, not for a result.
        val colorsIntent = shadowOf(customization).nextStartedActivity
        val colors = Robolectric.buildActivity(ThemeColorSelectorActivity::class.java, colorsIntent).setup().get()
        // Runs the work that the colour screen posted during setup before its list is measured.
        shadowOf(Looper.getMainLooper()).idle()
        val list = colors.findViewById<RecyclerView>(R.id.t9_recyclerview)
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 320, 3000)
        // Rows without a theme_color_label view are skipped, so only colour swatches remain.
        val swatches = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.theme_color_label) != null }
        // Each swatch's label is its colour int as a decimal string, listed in the order the
        // options appear in options.json.
        assertEquals(listOf("${Color.RED}", "${Color.GREEN}"), swatches.map { it.findViewById<TextView>(R.id.theme_color_label).text.toString() })

        // The second swatch is the green option.
        swatches[1].performClick()
        assertTrue(colors.isFinishing)
        // The engine redraws the circle in the chosen colour without being restarted.
        assertEquals("the chosen colour", Color.GREEN, centerColor(Color.GREEN))
    }

    @Test
    fun threeTapsOnTheFaceOpenThePickerAtTheCurrentFace() {
        // No face is stored or selected here, because tap handling does not need one.
        startService()
        val engine = engine!!
        repeat(2) { engine.onTapCommand(WatchFaceService.TAP_TYPE_TOUCH, 160, 160, 0L) }
        // The 600 ms pause gives any delayed reaction to the taps time to come due before the main
        // looper is idled.
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idle()
        // Two taps start no activity.
        assertEquals(null, shadowOf(context as android.app.Application).nextStartedActivity)

        repeat(3) { engine.onTapCommand(WatchFaceService.TAP_TYPE_TOUCH, 160, 160, 0L) }
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(FacerPickerActivity::class.java.name, picker?.component?.className)
        // The picker opens with the current face already chosen.
        assertEquals(FacerPickerTargetView.PickerItem.FACE_CURRENT, picker.getSerializableExtra("DEFAULT_ITEM_EXTRA"))
    }
}
