package com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory

import android.content.Context

import android.content.ContextWrapper
import com.badlogic.gdx.backends.android.DefaultAndroidFiles
import com.badlogic.gdx.files.FileHandle
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.dependency.ResourceResolutionDependency
import com.ralvevan.facerrel.lib.engine.dependency.concrete.StringToLowerDependency
import com.ralvevan.facerrel.lib.engine.dependency.concrete.StringToUpperDependency
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Alignable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Colorable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Complicatable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Interactable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.RenderModeVisible
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.SceneGraphFactoryContext
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Styleable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.TextNodeFactory
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Transformable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.TypefaceResourceFactory
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import com.ralvevan.facerrel.lib.engine.zeropoint.cache.BitmapFontInfo
import com.ralvevan.facerrel.lib.engine.zeropoint.cache.GdxBitmapFontCache
import com.ralvevan.facerrel.lib.engine.zeropoint.dependency.GdxComplicationMonitor
import com.ralvevan.facerrel.lib.engine.zeropoint.parser.ZeroPointFactoryContext
import com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph.TextNode
import com.ralvevan.facerrel.lib.model.resource.Resource
import com.ralvevan.facerrel.lib.typeface.TypefaceManager

import java.io.File
import unnamed.WatchfaceStorage

/**
 * A [TextNodeFactory] impl designed to assemble [TextNode]s for use in the ZeroPoint renderer.
 */
class GdxTextNodeFactory(
        private val transformable: GdxTransformable = GdxTransformable(),
        private val renderModeVisible: GdxRenderModeVisible = GdxRenderModeVisible(),
        private val alignable: GdxTextAlignable = GdxTextAlignable(),
        private val colorable: GdxColorable = GdxColorable(),
        private val styleable: GdxStyleable = GdxStyleable(),
        private val complicatable: GdxComplicatable = GdxComplicatable(),
        private val interactable: GdxInteractable = GdxInteractable())
    : TextNodeFactory<BitmapFontInfo>,
        Transformable by transformable, RenderModeVisible by renderModeVisible,
        Alignable by alignable, Colorable by colorable, Styleable by styleable,
        Complicatable by complicatable, Interactable by interactable {

    // Internal operating properties.
    private var textTransform = TextNodeFactory.TextTransform.NONE
    private var isBounded: Boolean = false
    /**
     * Defaults to empty text, so a node built without any setText call renders nothing.
     */
    private var text: Dependency<String> = ConstantDependency("")
    private var maxWidth: Dependency<out Float>? = null
    /**
     * While this is null, buildNode returns null, so a typeface must be set before building.
     */
    private var typeface: Dependency<out BitmapFontInfo>? = null
    private var strokeTypeface: Dependency<BitmapFontInfo?>? = null
    /**
     * One dependency per factory, handed to every node this factory builds.
     */
    private var textShader = ResourceResolutionDependency(TextShaderResource)

    /**
     * @inheritDoc
     */
    override fun setTextSize(size: Float) {
        // Scale maps the cache's glyph size to the requested size on both axes; if getGlyphSize
        // returns 64 for a request of 48, the scale is 48 / 64 = 0.75.
        transformable.setScale(size / GdxBitmapFontCache.getGlyphSize(size),
                size / GdxBitmapFontCache.getGlyphSize(size))
    }

    /**
     * @inheritDoc
     */
    override fun setScriptedTextSize(size: String, scriptEngine: ScriptEngine<String, String>) {
        // First try using the Font Size directly.
        val fontSize = size.toFloatOrNull()
        if (fontSize != null) {
            // Plain numbers such as "24" or "12.5" get fixed scaling here, and anything that fails
            // to parse goes to scripted scaling below.
            setTextSize(size.toFloatOrNull()!!)
        } else {
            // If the Font Size isn't a plain number - then defer to scripted scaling.
            transformable.setScriptedFontScale(size, size, scriptEngine, GdxBitmapFontCache.getGlyphSize(0.0f))
        }
    }

    /**
     * @inheritDoc
     */
    override fun setText(text: String) {
        // Replaces the reference, so nodes built earlier keep their old text dependency.
        this.text = ConstantDependency(text)
    }

    /**
     * @inheritDoc
     */
    override fun setScriptedText(text: String, scriptEngine: ScriptEngine<String, String>) {
        // Same as setText: only nodes built after this call see the new dependency.
        this.text = DependencyUtils.getStringOrScriptDependency(text, scriptEngine)
    }

    /**
     * @inheritDoc
     */
    override fun setTypefaceResource(resource: Resource<BitmapFontInfo>) {
        // A resource that resolves to null leaves the current typeface unchanged rather than
        // clearing it.
        resource.resolve()?.let { this.typeface = ConstantDependency(it) }
    }

    /**
     * Looks up the typeface within the watchface's "fonts" directory and, when found and the
     * factory context is a [ZeroPointFactoryContext], takes the typeface from its [GdxBitmapFontCache].
     *
     * @inheritDoc
     */
    override fun setTypefaceByName(typefaceID: String,
                                   factoryContext: SceneGraphFactoryContext<*, BitmapFontInfo>,
                                   fontSize: Float,
                                   strokeWeight: Float) {
        val context = factoryContext.context
        // Find the associated file path, if one exists.
        val file = getTypefaceFile(context, factoryContext.watchfaceID, typefaceID)
        if (file != null && factoryContext is ZeroPointFactoryContext) {
            val cache = factoryContext.fontCache

            // Cache the value for use in the dependency.
            val fileHandle: FileHandle = DefaultAndroidFiles(context.assets, ContextWrapper(context), false).absolute(file.absolutePath)
            // Replaces any typeface set earlier. If no matching file is found, or the context is
            // not a ZeroPointFactoryContext, the previous typeface stays, and stays null if none
            // was ever set.
            typeface = cache.getBitmapFontDependency(fileHandle, fontSize, 0.0f, false)
        }
    }

    /**
     * @inheritDoc
     */
    override fun setUsesTextTransform(transform: TextNodeFactory.TextTransform) {
        textTransform = transform
    }

    /**
     * @inheritDoc
     */
    override fun setIsBounded(isBounded: Boolean) {
        this.isBounded = isBounded
    }

    /**
     * @inheritDoc
     */
    override fun setMaxWidth(maxWidth: Float) {
        this.maxWidth = ConstantDependency(maxWidth)
    }

    /**
     * @inheritDoc
     */
    override fun setScriptedMaxWidth(maxWidth: String, scriptEngine: ScriptEngine<String, String>) {
        // Parsed as a plain float when possible, otherwise as a script, with 0.0f as the default.
        this.maxWidth = DependencyUtils.getFloatOrScriptDependency(maxWidth, scriptEngine, 0.0f)
    }

    /**
     * Private method for constructing a Text [Dependency] for this node, based upon the expected
     * [TextNodeFactory.TextTransform].
     */
    private fun buildTextDependency(): Dependency<String> {
        // The exhaustive when makes a new TextTransform value fail to compile until it is handled
        // here.
        return when(textTransform) {
            TextNodeFactory.TextTransform.TO_UPPER -> StringToUpperDependency(text)
            TextNodeFactory.TextTransform.TO_LOWER -> StringToLowerDependency(text)
            TextNodeFactory.TextTransform.NONE     -> text
        }
    }

    /**
     * @inheritDoc
     */
    override fun buildNode(): SceneNode? {
        // Stays null, and is returned as null, when no typeface has been set.
        var node: TextNode? = null

        // Require a bitmap font resource.
        if (typeface != null) {
            // Create a new node.
            node = TextNode().apply {
                // The transform and text are read at build time, so later setter calls do not
                // change nodes already built.
                this.text.dependency = this@GdxTextNodeFactory.buildTextDependency()
                this.typeface.dependency = this@GdxTextNodeFactory.typeface

                // Apply shape properties.
                isBounded.dependency = ConstantDependency(this@GdxTextNodeFactory.isBounded)
                // May be null when no max width was set.
                maxWidth.dependency = this@GdxTextNodeFactory.maxWidth

                // Apply translation/scaling.
                transform.dependency = this@GdxTextNodeFactory.transformable.transform

                // Apply visibility state.
                renderModeVisibility.dependency = this@GdxTextNodeFactory.renderModeVisible.visibility

                // Apply color state.
                color.dependency = this@GdxTextNodeFactory.colorable.color
                alpha.dependency = this@GdxTextNodeFactory.colorable.alpha
                ambientColor.dependency = this@GdxTextNodeFactory.colorable.ambientColor

                // Apply styling properties.
                style.dependency = this@GdxTextNodeFactory.styleable.style
                effectWeight.dependency = this@GdxTextNodeFactory.styleable.effectWeight
                effectColor.dependency = this@GdxTextNodeFactory.styleable.effectColor
                shader.dependency = textShader
                styleShader.dependency = this@GdxTextNodeFactory.styleable.styleShader

                // Add alignment.
                alignment.dependency = this@GdxTextNodeFactory.alignable.alignment

                // Add interaction.
                interaction.dependency = this@GdxTextNodeFactory.interactable.interaction
            }

            // Track this node as being complications-dependent, if such a thing is expected.
            if (complicatable.usesComplications) {
                // node is always non-null here because it is assigned in the same branch.
                GdxComplicationMonitor.track(node!!)
            }
        }

        return node
    }

    /**
     * @inheritDoc
     */
    override fun getTypefaceResourceFactory(factoryContext: SceneGraphFactoryContext<*, BitmapFontInfo>): ResourceFactory {
        // A new factory is created on every call, bound to the given context.
        return ResourceFactory(factoryContext)
    }

    /**
     * Given a Typeface ID, searches for an equivalent within the watchface's "fonts" directory, and returns
     * the [File] of the matching typeface, or null.
     */
    private fun getTypefaceFile(context: Context,
                                watchfaceID: String,
                                typefaceID: String): File? {
        val watchFile = WatchfaceStorage.getInstance(context).faceFile(watchfaceID)

        // Only continue if the Watchface has a "fonts" folder.
        val fontDir = File(watchFile, "fonts")
        // The ID is sanitized once, outside the loop, and compared against each sanitized file
        // name, so names differing only in what sanitizing removes still match.
        val sanatizedTypefaceID = TypefaceManager.sanatizeTypefaceName(typefaceID)
        // A watchface with no "fonts" directory yields null.
        if (fontDir.exists() && fontDir.isDirectory) {
            // Search for a file whose sanatized name matches the sanatized Typeface ID.
            for (fontFile in fontDir.listFiles())
                if (TypefaceManager.sanatizeTypefaceName(fontFile?.name) == sanatizedTypefaceID)
                    // The first match in listFiles order wins, and that order is not specified.
                    return fontFile
        }

        // Couldn't find a match.
        return null
    }

    /**
     * Internal implementation of [TypefaceResourceFactory] for constructing Resources to be utilized
     * by a [Dependency].
     *
     * @param factoryContext The context within which the [Resource] was requested.
     */
    @Deprecated("Use GdxBitmapFontCache instead.")
    inner class ResourceFactory(private val factoryContext: SceneGraphFactoryContext<*, BitmapFontInfo>) : TypefaceResourceFactory<BitmapFontInfo> {

        /**
         * @inheritDoc
         *
         * Returns a [ResultResource] without a file, which resolves to no [BitmapFontInfo].
         */
        override fun from(typefaceID: String): Resource<BitmapFontInfo> {
            val context = factoryContext.context
            factoryContext.watchfaceID

            // Always resolves to null, so passing this resource to setTypefaceResource never
            // changes the typeface.
            return ResultResource(context, null)
        }

        /**
         * Internal implementation of [Resource] to serve as a result from this factory instance.
         */
        inner class ResultResource(private val context: Context,
                                   private val file: File?) : Resource<BitmapFontInfo> {
            override fun resolve(): BitmapFontInfo? {
                return null
            }
        }
    }
}
