/*
 * Builds libGDX sprite scene nodes for image elements by gathering image sources as sprite
 * dependencies and then wiring them into a single SpriteSceneNode. Images can come from a texture
 * resource, from an image ID or filename looked up in the ZeroPoint image cache, or from
 * complication drawables, and optional active/inactive circle and square variants can also be
 * given. Each setter overwrites its own slot, so the last call wins, and all setters must run
 * before buildNode reads the slots. buildNode prefers a render-mode switching dependency built
 * from the variants over the plain sprite. It then attaches the transform, visibility, color,
 * alignment, shader and interaction dependencies held by the delegated helper objects.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory

import android.util.Log

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.ralvevan.facerrel.lib.complication.dependency.ComplicationDrawableDependency
import com.ralvevan.facerrel.lib.complication.dependency.ComplicationDrawableTypeDependency
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.dependency.DynamicDependencyMonitor
import com.ralvevan.facerrel.lib.engine.dependency.ResourceResolutionDependency
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.engine.legacy.RenderModeDependency
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Alignable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Colorable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Complicatable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.ImageNodeFactory
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.ImageResourceFactory
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Interactable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.RenderModeVisible
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.SceneGraphFactoryContext
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Transformable
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import com.ralvevan.facerrel.lib.engine.zeropoint.cache.GdxImageCache
import com.ralvevan.facerrel.lib.engine.zeropoint.dependency.GdxComplicationMonitor
import com.ralvevan.facerrel.lib.engine.zeropoint.dependency.GdxDrawableToSpriteDependency
import com.ralvevan.facerrel.lib.engine.zeropoint.dependency.GdxTextureResourceSpriteDependency
import com.ralvevan.facerrel.lib.engine.zeropoint.dependency.SpriteHierarchyDependency
import com.ralvevan.facerrel.lib.engine.zeropoint.parser.ZeroPointFactoryContext
import com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph.SpriteSceneNode
import com.ralvevan.facerrel.lib.model.resource.Resource
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.shader.ColorAtopShader

/**
 * The interface methods are delegated to these helper instances, and buildNode reads their
 * dependencies back, so the same objects that receive the parser's calls supply the node's state;
 * injecting shared helpers would share that state between factories.
 */
class GdxImageNodeFactory(
    private val transformable: GdxTransformable = GdxTransformable(),
    private val renderModeVisible: GdxRenderModeVisible = GdxRenderModeVisible(),
    private val colorable: GdxColorable = GdxColorable(),
    private val alignable: GdxImageAlignable = GdxImageAlignable(),
    private val complicatable: GdxComplicatable = GdxComplicatable(),
    private val interactable: GdxInteractable = GdxInteractable()
) : ImageNodeFactory<Texture>, Transformable by transformable,
    RenderModeVisible by renderModeVisible, Colorable by colorable,
    Alignable by alignable, Complicatable by complicatable, Interactable by interactable {

    /**
     * Set to true only by setComplicationImageData; its only effect is to enable the debug log in
     * buildNode.
     */
    var debugUsesComplications = false

    /**
     * Plain image slot; buildNode uses it only when compileDynamicDependency returns null.
     */
    private var sprite: Dependency<out Sprite>? = null
    /**
     * The four variant slots are read only by compileDynamicDependency; an inactive variant set
     * without its active partner never reaches a node.
     */
    private var activeCircleSprite: Dependency<out Sprite>? = null
    private var activeSquareSprite: Dependency<out Sprite>? = null
    private var inactiveCircleSprite: Dependency<out Sprite>? = null
    private var inactiveSquareSprite: Dependency<out Sprite>? = null

    /**
     * Filled only by setComplicationImageData; otherwise null is handed to the node's shader
     * input.
     */
    private var shader: Dependency<out ShaderProgram>? = null

    /**
     * Shared by all five resource setters, so each slot gets its own dependency instance even when
     * the same resource is passed twice.
     */
    private fun dependencyFromResource(resource: Resource<Texture>): Dependency<Sprite> {
        return GdxTextureResourceSpriteDependency(resource)
    }

    override fun setImageResource(resource: Resource<Texture>) {
        this.sprite = dependencyFromResource(resource)
    }

    override fun setActiveCircleImageResource(resource: Resource<Texture>) {
        this.activeCircleSprite = dependencyFromResource(resource)
    }

    override fun setActiveSquareImageResource(resource: Resource<Texture>) {
        this.activeSquareSprite = dependencyFromResource(resource)
    }

    override fun setInactiveCircleImageResource(resource: Resource<Texture>) {
        this.inactiveCircleSprite = dependencyFromResource(resource)
    }

    override fun setInactiveSquareImageResource(resource: Resource<Texture>) {
        this.inactiveSquareSprite = dependencyFromResource(resource)
    }

    /**
     * Returns null when the context is not a ZeroPointFactoryContext or the cache yields no
     * texture dependency, and the calling setter then stores that null, clearing any earlier image
     * in its slot.
     */
    fun dependencyFromID(
        imageID: String,
        factoryContext: SceneGraphFactoryContext<Texture, *>
    ): Dependency<Sprite>? {
        return (factoryContext as? ZeroPointFactoryContext)?.let {
            // Use the ImageCache to get an AsyncTexture Dependency:
            val imageCache: GdxImageCache = it.imageCache
            val textureDependency: Dependency<Texture>? =
                imageCache.getAsyncTextureDependency(
                    it.context,
                    it.watchfaceID,
                    imageID
                )

            // Create a Sprite Dependency wrapper, if an AsyncTexture Dependency was available:
            textureDependency?.let { dependency ->
                val spriteDependency = SpriteHierarchyDependency()
                // The cached texture feeds the sprite wrapper's texture input, so the sprite
                // follows the texture once it has loaded.
                spriteDependency.texture.dependency = dependency

                // This cast is unchecked and relies on SpriteHierarchyDependency producing Sprite
                // values.
                spriteDependency as Dependency<Sprite>
            }
        }
    }

    /**
     * A failed lookup returns null here and erases a sprite set earlier by setImageResource or
     * setImageByFilename.
     */
    override fun setImageByID(imageID: String, factoryContext: SceneGraphFactoryContext<Texture, *>) {
        this.sprite = dependencyFromID(imageID, factoryContext)
    }

    override fun setActiveCircleImageByID(
        imageID: String,
        factoryContext: SceneGraphFactoryContext<Texture, *>
    ) {
        this.activeCircleSprite = dependencyFromID(imageID, factoryContext)
    }

    override fun setActiveSquareImageByID(
        imageID: String,
        factoryContext: SceneGraphFactoryContext<Texture, *>
    ) {
        this.activeSquareSprite = dependencyFromID(imageID, factoryContext)
    }

    override fun setInactiveCircleImageByID(
        imageID: String,
        factoryContext: SceneGraphFactoryContext<Texture, *>
    ) {
        this.inactiveCircleSprite = dependencyFromID(imageID, factoryContext)
    }

    override fun setInactiveSquareImageByID(
        imageID: String,
        factoryContext: SceneGraphFactoryContext<Texture, *>
    ) {
        this.inactiveSquareSprite = dependencyFromID(imageID, factoryContext)
    }

    /**
     * Mirrors dependencyFromID but asks the cache by filename alone, without the watchface ID,
     * with the same null results for a non-ZeroPoint context or a missing texture.
     */
    fun dependencyFromFilename(filename: String, factoryContext: SceneGraphFactoryContext<Texture, *>): Dependency<Sprite>? {
        return (factoryContext as? ZeroPointFactoryContext)?.let {
            // Use the ImageCache to get an AsyncTexture Dependency:
            val imageCache = it.imageCache
            val textureDependency: Dependency<Texture>? =
                    imageCache.getAsyncTextureDependency(
                            factoryContext.context,
                            filename
                    )

            // Create a Sprite Dependency wrapper, if an AsyncTexture Dependency was available:
            textureDependency?.let { dependency ->
                val spriteDependency = SpriteHierarchyDependency()
                spriteDependency.texture.dependency = dependency

                spriteDependency as Dependency<Sprite>
            }
        }
    }

    override fun setImageByFilename(filename: String, factoryContext: SceneGraphFactoryContext<Texture, *>) {
        this.sprite = dependencyFromFilename(filename, factoryContext)
    }

    /**
     * Precedence works like this: with activeCircle and activeSquare both set, only the circle
     * pair is used; with only activeSquare set, the square pair is used; with neither active slot
     * set, the result is null even if inactive slots hold images, and buildNode falls back to
     * sprite.
     */
    private fun compileDynamicDependency(): Dependency<Sprite>? {
        return if (this.activeCircleSprite != null || this.activeSquareSprite != null) {
            this.activeCircleSprite?.let { circularSprite ->
                RenderModeDependency(
                    circularSprite,
                    this.inactiveCircleSprite
                ).also {
                    // Both branches register the same two modes, so circle and square variants
                    // switch identically.
                    it.addVisibleMode(RenderEnvironment.RenderMode.ACTIVE)
                    it.addVisibleMode(RenderEnvironment.RenderMode.DETAILED)
                } as Dependency<Sprite>
            } ?: RenderModeDependency(
                this.activeSquareSprite,
                this.inactiveSquareSprite
            ).also {
                it.addVisibleMode(RenderEnvironment.RenderMode.ACTIVE)
                it.addVisibleMode(RenderEnvironment.RenderMode.DETAILED)
            } as Dependency<Sprite>
        } else {
            null
        }
    }

    /**
     * Two drawable dependencies are created for the same complication ID, differing only in the
     * boolean flag, and each is converted into a sprite before the render-mode pair is formed.
     * This replaces sprite but not the variant slots, so any active variant set earlier still
     * takes precedence in buildNode.
     */
    override fun setComplicationImageData(complicationID: Int, factoryContext: SceneGraphFactoryContext<Texture, *>) {
        // Customize the Scene's ImageNode with ComplicationDrawable Dependencies:
        val context = factoryContext.context
        val scriptEngine: ScriptEngine<String, String>? = factoryContext.scriptEngine

        val activeComplicationDrawableDependency =
            ComplicationDrawableDependency(context, scriptEngine, complicationID, false)
        val inactiveComplicationDrawableDependency =
            ComplicationDrawableDependency(context, scriptEngine, complicationID, true)

        val activeDrawableSpriteDependency = GdxDrawableToSpriteDependency()
        activeDrawableSpriteDependency.source.dependency = activeComplicationDrawableDependency

        val inactiveDrawableSpriteDependency = GdxDrawableToSpriteDependency()
        inactiveDrawableSpriteDependency.source.dependency = inactiveComplicationDrawableDependency

        RenderModeDependency(
            activeDrawableSpriteDependency,
            inactiveDrawableSpriteDependency
        ).also {
            it.addVisibleMode(RenderEnvironment.RenderMode.ACTIVE)
            it.addVisibleMode(RenderEnvironment.RenderMode.DETAILED)
        }.let {
            // Set Complications usage and the ImageNode's Sprite Dependency:
            this.debugUsesComplications = true
            this.sprite = it as Dependency<Sprite>
        }

        // Set up the ComplicationDrawableTypeDependency and its source shader Dependency:
        val atopShaderSourceDependency =
            ResourceResolutionDependency(object : Resource<ColorAtopShader> {
                override fun resolve(): ColorAtopShader {
                    return ColorAtopShader.create()
                }
            })
        // The third argument is passed as null. The cast below assumes create returns a
        // ComplicationDrawableTypeDependency so that the ICON visible mode can be registered.
        val complicationShaderDependency: Dependency<ShaderProgram?> =
            ComplicationDrawableTypeDependency.create(
                complicationID,
                atopShaderSourceDependency,
                null
            )
        (complicationShaderDependency as ComplicationDrawableTypeDependency).addVisibleMode(
            "ICON"
        )
        // Registered with DynamicDependencyMonitor before being wrapped, so the tracked object is
        // the inner type-dependent shader and not the render-mode wrapper.
        DynamicDependencyMonitor.track(complicationShaderDependency)

        // Wrap and set the Complication's Shader Dependency within a RenderModeDependency, so that
        // it only applies in AMBIENT mode:
        this.shader = RenderModeDependency(complicationShaderDependency, null).also {
            it.addVisibleMode(RenderEnvironment.RenderMode.AMBIENT)
        } as Dependency<ShaderProgram>
    }

    /**
     * Each call creates a new SpriteSceneNode from the current slots; it returns null when neither
     * a variant pair nor a plain sprite is available.
     */
    override fun buildNode(): SceneNode? {
        // Build and apply the collective Image Node:
        val dependency: Dependency<out Sprite>? = this.compileDynamicDependency() ?: this.sprite
        dependency?.let {
            return SpriteSceneNode().also { sceneNode ->
                sceneNode.sprite.dependency = it
                sceneNode.transform.dependency = this.transformable.transform
                sceneNode.renderModeVisibility.dependency = this.renderModeVisible.visibility
                sceneNode.color.dependency = this.colorable.color
                sceneNode.alpha.dependency = this.colorable.alpha
                sceneNode.ambientColor.dependency = this.colorable.ambientColor
                // Unchecked cast from the alignable's alignment dependency type.
                sceneNode.alignment.dependency = this.alignable.alignment as Dependency<Alignment>
                // Null unless setComplicationImageData ran on this factory.
                sceneNode.shader.dependency = shader

                // Reading alignment.get() here evaluates the dependency just for logging.
                if (debugUsesComplications) {
                    Log.d(
                        GdxImageNodeFactory::class.java.simpleName,
                        "Created new ImageNode for Complication [" + this.complicatable.complicationIDs + "]," +
                                " using Alignment [" + this.alignable.alignment.get() + "]"
                    )
                }

                // Uses the complicatable helper's own flag rather than debugUsesComplications, so
                // a node can be tracked without the debug log firing and vice versa.
                if (this.complicatable.usesComplications) {
                    GdxComplicationMonitor.track(sceneNode)
                }

                sceneNode.interaction.dependency = this.interactable.interaction
            }
        }

        // Reached only when no sprite dependency exists, because the let block above returns from
        // the function directly.
        return null
    }

    /**
     * Returns a new resource factory bound to the given context on every call.
     */
    override fun getImageResourceFactory(
        factoryContext: SceneGraphFactoryContext<Texture, *>
    ): ImageResourceFactory<Texture> {
        return GdxImageResourceFactory(factoryContext)
    }
}
