package com.ralvevan.facerrel.lib.engine.zeropoint

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.badlogic.gdx.graphics.Color
import com.ralvevan.facerrel.lib.cache.watchface.ThemeFactory
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.engine.theme.parse.WatchfaceThemeJsonParser
import com.ralvevan.facerrel.lib.engine.zeropoint.parser.ZeroPointSceneGraphFactory
import com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph.ShapeNode
import com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph.SpriteSceneNode
import com.ralvevan.facerrel.lib.model.watchface.data.JsonWatchfaceData
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.WatchfaceStorage
import java.io.File

/**
 * The libGDX face's node factories and theme colour: the face's options.json declares a colour
 * property for a layer, and its stored value (setting ThemePropertyValue.<face>.<property>) tints
 * the node that the scene-graph factory builds for that layer.
 */
@RunWith(RobolectricTestRunner::class)
class GdxThemeColorTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun reset() {
        RenderEnvironment.getInstance().setThemeConfiguration(null)
    }

    @Test
    fun aFacesStoredThemeColourTintsTheLayerNodeItsFactoryBuilds() {
        val blue = Color.argb8888(Color.BLUE)
        val red = Color.argb8888(Color.RED)
        val theme = """[{"id": "accent", "type": "color", "target": {"type": "layer", "ids": ["1"]},
            "options": [{"value": "$blue", "default": true}, {"value": "$red"}]}]"""
        val dir = WatchfaceStorage.getInstance(context).faceFile("gdxtheme")
        dir.mkdirs()
        File(dir, "options.json").writeText(theme)
        val data = JsonWatchfaceData("gdxtheme").apply {
            jsonData = JSONArray("""[{"uid": "1", "type": "shape", "shape_type": "0", "radius": "150",
                "x": "160", "y": "160", "color": "-1", "opacity": "100"},
                {"uid": "2", "type": "image", "hash": "dial.png", "x": "160", "y": "160"}]""")
        }

        // The face's configuration starts from the default option and is stored as its setting.
        val configuration = ThemeFactory.loadThemeConfiguration(context, "gdxtheme")!!
        RenderEnvironment.getInstance().setThemeConfiguration(configuration)
        val factory = ZeroPointSceneGraphFactory()
        factory.withThemeProperties(WatchfaceThemeJsonParser().parseProperties(JSONArray(theme)))
        val root = factory.from(context, "gdxtheme", data).rootNode!!
        assertEquals("a node per layer, then the splash screen", 3, root.children.size)
        assertTrue(root.children[1] is SpriteSceneNode)
        val node = root.children[0] as ShapeNode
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
