/*
 * Supplies the libGDX-backed settings for building a scene graph: the Android context, watchface
 * ID, script engine and optional theme, complication and mask lists, plus image, text and shape
 * node factories. The image and font caches are made once per context and kept for its lifetime.
 * Each factory getter builds a new factory on every read. The completion trigger passed in, or a
 * new one by default, is what loadCompletionEventHandler returns.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.parser

import android.content.Context
import com.badlogic.gdx.graphics.Texture
import com.ralvevan.facerrel.lib.complication.Complication
import com.ralvevan.facerrel.lib.engine.legacy.parse.MaskLayer
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.ImageNodeFactory
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.SceneGraphFactoryContext
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.ShapeNodeFactory
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.TextNodeFactory
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty
import com.ralvevan.facerrel.lib.engine.zeropoint.cache.BitmapFontInfo
import com.ralvevan.facerrel.lib.engine.zeropoint.cache.GdxBitmapFontCache
import com.ralvevan.facerrel.lib.engine.zeropoint.cache.GdxImageCache
import com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory.GdxImageNodeFactory
import com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory.GdxShapeNodeFactory
import com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory.GdxTextNodeFactory
import com.ralvevan.facerrel.lib.utils.SimpleEventTrigger

class ZeroPointFactoryContext(
        override val context: Context,
        override val watchfaceID: String,
        override val scriptEngine: ScriptEngine<String, String>,
        override val themeProperties: List<ThemeProperty<String>> = ArrayList(),
        override val complications: List<Complication> = ArrayList(),
        override val maskLayers: List<MaskLayer> = ArrayList(),
        private val onCompletionEventTrigger: SimpleEventTrigger = SimpleEventTrigger()
) : SceneGraphFactoryContext<Texture, BitmapFontInfo> {

    /**
     * Both caches are stored fields, so every read of imageCache or fontCache returns the same
     * instance.
     */
    val imageCache: GdxImageCache = GdxImageCache()
    val fontCache: GdxBitmapFontCache = GdxBitmapFontCache()

    /**
     * This is a custom getter with no backing field, so each access creates a new
     * GdxImageNodeFactory.
     */
    override val imageNodeFactory: ImageNodeFactory<Texture>
        get() = GdxImageNodeFactory()

    override val textNodeFactory: TextNodeFactory<BitmapFontInfo>
        get() = GdxTextNodeFactory()

    override val shapeNodeFactory: ShapeNodeFactory
        get() = GdxShapeNodeFactory()

    /**
     * Returns the constructor's trigger, so a caller that supplied one gets that same instance
     * back.
     */
    override val loadCompletionEventHandler: SimpleEventTrigger
        get() = onCompletionEventTrigger
}
