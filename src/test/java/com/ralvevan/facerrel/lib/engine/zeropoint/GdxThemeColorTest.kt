package com.ralvevan.facerrel.lib.engine.zeropoint

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.badlogic.gdx.graphics.Color
import com.ralvevan.facerrel.lib.cache.watchface.ThemeFactory
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.engine.theme.parse.WatchfaceThemeJsonParser
import com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory.GdxShapeNodeFactory
import com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph.ShapeNode
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.WatchfaceStorage
import java.io.File

/**
 * The libGDX face's theme colour: the face's options.json declares a colour property, its stored
 * value (setting ThemePropertyValue.<face>.<property>) tints the nodes that the factories build.
 */
@RunWith(RobolectricTestRunner::class)
class GdxThemeColorTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun reset() {
        RenderEnvironment.getInstance().setThemeConfiguration(null)
    }

    @Test
    fun aFacesStoredThemeColourTintsTheShapeItsFactoryBuilds() {
        val blue = Color.argb8888(Color.BLUE)
        val red = Color.argb8888(Color.RED)
        val theme = """[{"id": "accent", "type": "color", "target": {"type": "layer", "ids": ["1"]},
            "options": [{"value": "$blue", "default": true}, {"value": "$red"}]}]"""
        val dir = WatchfaceStorage.getInstance(context).faceFile("gdxtheme")
        dir.mkdirs()
        File(dir, "options.json").writeText(theme)

        // The face's configuration starts from the default option and is stored as its setting.
        val configuration = ThemeFactory.loadThemeConfiguration(context, "gdxtheme")!!
        RenderEnvironment.getInstance().setThemeConfiguration(configuration)
        val property = WatchfaceThemeJsonParser().parseProperties(JSONArray(theme)).single()
        val node = GdxShapeNodeFactory().apply { setThemeColorProperty(property) }.buildNode() as ShapeNode
        node.color.dependency!!.update(System.currentTimeMillis())
        assertEquals(Color.BLUE, node.getEffectiveColor())

        // A chosen colour is kept in the setting and read back by a configuration loaded anew.
        Thread.sleep(5)
        configuration.setPropertyValue("accent", "$red")
        RenderEnvironment.getInstance().setThemeConfiguration(ThemeFactory.loadThemeConfiguration(context, "gdxtheme"))
        node.color.dependency!!.update(System.currentTimeMillis())
        assertEquals(Color.RED, node.getEffectiveColor())
    }
}
