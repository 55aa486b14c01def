package com.ralvevan.facerrel.lib.engine.zeropoint.dependency

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Sprite
import com.ralvevan.facerrel.lib.engine.dependency.DependencyClient
import com.ralvevan.facerrel.lib.engine.dependency.DependencyIndexer
import com.ralvevan.facerrel.lib.engine.dependency.HierarchicalDependency
import com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph.DependencyContainer
import java.util.concurrent.atomic.AtomicReference

/**
 * [HierarchicalDependency] subclass which wraps an internal [DependencyContainer] publicly
 * exposed (via [SpriteHierarchyDependency.texture]) to be bound to an external image source
 * (e.g. a dependency which resolves to a new [Texture] instance). This mechanism thus allow
 * continued lazy inflation of the corresponding [Sprite]
 */
class SpriteHierarchyDependency : HierarchicalDependency<Sprite>() {

    /**
     * [DependencyContainer] which internally registers the [SpriteHierarchyDependency]`
     * with the provided [DependencyClient]
     */
    val texture: DependencyContainer<Texture> =
            DependencyContainer<Texture>(
                    this,
                    DependencyIndexer.getAndIncrement()
            ).also {
                // Adds the container to disposable along with this dependency.
                disposable.add(it)
            }

    /**
     * [AtomicReference] containing the underlying [Sprite] and allowing safe update operations.
     */
    private var spriteRef: AtomicReference<Sprite> = AtomicReference()

    /**
     * Stays null until a non-null texture has resolved at least once.
     */
    override fun get(): Sprite? = spriteRef.get()

    override fun updateSelf(currentTimeMillis: Long): Boolean {
        val texture: Texture? = texture.dependency?.get()
        // The identity check rebuilds the sprite only when a different Texture instance resolves.
        // A null texture keeps the previous sprite. True is returned only when the sprite was
        // replaced.
        if (texture != null && spriteRef.get()?.texture !== texture) {
            spriteRef.set(Sprite(texture).apply {
                // A new Sprite starts unflipped, so the vertical flip has to be applied again on
                // every rebuild.
                setFlip(false, true)
            })
            return true
        }
        return false
    }
}
