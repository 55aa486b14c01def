package com.ralvevan.facerrel.lib.engine.zeropoint.dependency

import android.graphics.drawable.Drawable
import android.util.Log
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Sprite
import com.ralvevan.facerrel.lib.engine.dependency.DependencyIndexer
import com.ralvevan.facerrel.lib.engine.dependency.HierarchicalDependency
import com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph.DependencyContainer
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.lib.utils.image.transformation.BitmapToTextureTransformation
import com.ralvevan.facerrel.lib.utils.image.transformation.DrawableToBitmapTransformation
import java.util.concurrent.atomic.AtomicReference

/**
 * A Dependency which provides an internal Sprite based on the Drawable delivered by a source Dependency.
 */
class GdxDrawableToSpriteDependency : HierarchicalDependency<Sprite>() {

    /**
     * A container which references the Dependency providing the Drawable for this Dependency.
     */
    val source: DependencyContainer<Drawable>

    /**
     * A reference to the Drawable the current Sprite was built from. Equality against the
     * Drawable we retrieve from [source] informs us if we have to build a new Sprite instance.
     */
    var previousDrawableRef = AtomicReference<Drawable>()

    /**
     * The Sprite built from the most recent source Drawable.
     */
    var dest: Sprite? = null

    /**
     * Create a Dependency which provides a Sprite based on the Drawable delivered through
     * [source].
     */
    init {
        // Adding the container to disposable means it is disposed along with this Dependency.
        source = DependencyContainer<Drawable>(this, DependencyIndexer.SOURCE_DRAWABLE)
        disposable.add(source)
    }

    /**
     * Returns true only when the source Drawable differs by equals() from the last one seen. That
     * includes a change to null, which clears the Sprite.
     */
    override fun updateSelf(currentTimeMillis: Long): Boolean {
        var updated = false

        // Query for source ANDROID Drawable.
        val androidDrawable = source.dependency?.get()

        // Build a Sprite from a Drawable if we have a new instance of the target Drawable now.
        if (androidDrawable != previousDrawableRef.get()) {
            Log.d(GdxDrawableToSpriteDependency::class.java.getSimpleName(), "Building a Sprite from new Drawable [" + androidDrawable + "]")
            // Recorded before the build, so the same Drawable is not converted again on later
            // updates even if no Sprite came out of it.
            previousDrawableRef.set(androidDrawable)
            val newSprite = KotlinUtil.safeInvoke(androidDrawable) {
                Sprite(BitmapToTextureTransformation.transform(DrawableToBitmapTransformation.transform(this))).apply {
                    // The origin is centred so rotation and scaling pivot around the middle of the
                    // image.
                    setOriginCenter()
                    flip(false, true)
                }
            }

            // Evaluate whether we need to dispose of the old Texture we may have had internally.
            // If that was the case, and it isn't the Texture we have to replace it with, dispose of
            // the old Texture before you lose it forever.
            // Dependencies which rely on the Sprite will pick up the new Sprite when necessary.
            val newTexture: Texture? = if ((null != newSprite)) newSprite!!.getTexture() else null
            val oldTexture: Texture? = if ((null != dest)) dest!!.getTexture() else null
            // The old Texture is disposed only when it differs from the new one, so a Texture
            // shared by both Sprites stays alive. When the source turns null, the old Texture is
            // still released here.
            if (oldTexture != newTexture && null != dest) {
                val oldTextureForDisposal: Texture? = dest!!.getTexture()
                oldTextureForDisposal?.dispose()
            }

            // Set the new Sprite internally.
            dest = newSprite
            // True even when newSprite is null, so dependents also learn that the Sprite went
            // away.
            updated = true
        }
        return updated
    }

    override fun get(): Sprite? {
        return dest
    }

    override fun dispose() {
        // The current Sprite's Texture is owned here. The source container is disposed through the
        // base dispose().
        if (null != dest) {
            val oldTexture: Texture? = dest!!.getTexture()
            oldTexture?.dispose()
        }
        super.dispose()
    }
}
