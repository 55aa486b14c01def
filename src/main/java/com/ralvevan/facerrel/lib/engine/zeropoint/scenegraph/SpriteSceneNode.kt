/*
 * Drives a libGDX sprite from the node's dependencies and hands it to a batched sprite renderable.
 * Each updateSelf call reads visibility, sprite, transform, alignment, color, alpha and shader,
 * and writes them into the single renderable that get returns. A transform is split into
 * translation, rotation and scale, either read raw from a TransformDependency or decomposed from a
 * Matrix3. It then goes through calculateSize, calculatePosition, updateOrigin and
 * applyTransformData in that order. The containers and the renderable join disposable, so they are
 * disposed with the node.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph

import android.util.Log

import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.math.Matrix3
import com.badlogic.gdx.math.Vector2
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment
import com.ralvevan.facerrel.lib.engine.dependency.DependencyIndexer
import com.ralvevan.facerrel.lib.engine.input.bounds.Bound2D
import com.ralvevan.facerrel.lib.engine.zeropoint.dependency.TransformDependency
import com.ralvevan.facerrel.lib.renderer.zeropoint.RenderableState
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.GdxRenderContext
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.renderable.BatchedSpriteRenderable

public class SpriteSceneNode() : GdxSceneNode() {

    /**
     * Each container is keyed by its own DependencyIndexer entry and registered in disposable.
     */
    public val sprite: DependencyContainer<Sprite> =
        DependencyContainer<Sprite>(this, DependencyIndexer.SPRITE).apply { disposable.add(this) }
    public val alignment: DependencyContainer<Alignment> =
        DependencyContainer<Alignment>(this, DependencyIndexer.ALIGNMENT).apply { disposable.add(this) }
    public val shader: DependencyContainer<ShaderProgram> =
        DependencyContainer<ShaderProgram>(this, DependencyIndexer.SHADER).apply { disposable.add(this) }

    init {
        Log.d(SpriteSceneNode::class.java.simpleName, "Created a new SpriteSceneNode.")
    }

    private val renderable = BatchedSpriteRenderable()
            .apply { disposable.add(this) }

    public override fun getClickBound(): Bound2D? {
        return null
    }

    public override fun get(): RenderableState<GdxRenderContext>? = renderable

    protected override fun updateSelf(currentTimeMillis: Long): Boolean {

        renderModeVisibility
                .dependency
                ?.get()
                ?.also { isVisible -> renderable.visibility = isVisible }

        // Unlike visibility and alpha, a missing sprite dependency sets the sprite to null, which
        // also skips the transform step below.
        renderable.sprite = sprite.dependency?.get()

         renderable
                .sprite
                ?.also { currentSprite ->
                    transform.dependency?.also {
                        // A TransformDependency gives translation, rotation and scale directly,
                        // while any other transform is a Matrix3 that is decomposed. With no
                        // transform dependency the sprite keeps its earlier bounds.
                        if(it is TransformDependency) applyTransform(currentSprite, it.getRawTransformValues(), alignment.dependency?.get())
                        else it.get()?.also { matrix -> applyTransform(currentSprite, matrix, alignment.dependency?.get())  }
                    }
                 }

        renderable.color = getEffectiveColor()
        alpha.dependency?.get()?.also { renderable.alpha = it }

        // A missing shader dependency clears the shader.
        renderable.shaderProgram = shader.dependency?.get()

        return true
    }

    protected fun applyTransform(sprite: Sprite, transform: Matrix3, alignment: Alignment?) {
        val translate = Vector2()
        val scale = Vector2()
        transform.getTranslation(translate)
        transform.getScale(scale)
        val size = calculateSize(sprite)
        val position = calculatePosition(translate, size, alignment)
        updateOrigin(sprite, size, alignment)
        applyTransformData(sprite, position, size, transform.getRotation(), scale)
    }

    protected fun applyTransform(sprite: Sprite, transform: TransformDependency.RawTransformValues, alignment: Alignment?) {
        val translate = transform.translation
        val size = calculateSize(sprite)
        val position = calculatePosition(translate, size, alignment)
        updateOrigin(sprite, size, alignment)
        applyTransformData(sprite, position, size, transform.rotation, transform.scale)
    }

    /**
     * A missing texture falls back to 1 and each side is clamped to at least 1, so a 0 by 0
     * texture gives 1 by 1 and applyTransformData never divides by zero.
     */
    protected fun calculateSize(sprite: Sprite): Vector2 {
        return Vector2(
                Math.max(sprite.texture?.textureData?.width?.toFloat() ?: 1f, 1f),
                Math.max(sprite.texture?.textureData?.height?.toFloat() ?: 1f, 1f))
    }

    protected fun calculatePosition(translation: Vector2, size: Vector2, alignment: Alignment?): Vector2 {
        // With a scalar of -0.5, x 10 and width 100 give 10 + 100 * -0.5 = -40; a null alignment
        // keeps the translation unchanged.
        val adjustedX = alignment?.let { translation.x + (size.x * it.getAlignScalarX(Alignment.TOP_LEFT)) } ?: translation.x
        val adjustedY = alignment?.let { translation.y + (size.y * it.getAlignScalarY(Alignment.TOP_LEFT)) } ?: translation.y
        return Vector2(adjustedX, adjustedY)
    }

    protected fun updateOrigin(sprite: Sprite, size: Vector2, alignment: Alignment?) {
        // The origin is the sprite-local pivot for rotation and scale, and a null alignment leaves
        // the previous origin in place. BOTTOM on a 100 by 40 size gives (50, 40).
        alignment?.also {
            when (it) {
                Alignment.TOP_LEFT -> sprite.setOrigin(0f, 0f)
                Alignment.TOP_RIGHT -> sprite.setOrigin(size.x, 0f)
                Alignment.BOTTOM_LEFT -> sprite.setOrigin(0f, size.y)
                Alignment.BOTTOM_RIGHT -> sprite.setOrigin(size.x, size.y)
                Alignment.CENTER -> sprite.setOriginCenter()
                Alignment.BOTTOM -> sprite.setOrigin(size.x * 0.5f, size.y)
                Alignment.TOP -> sprite.setOrigin(size.x * 0.5f, 0f)
                Alignment.LEFT -> sprite.setOrigin(0f, size.y * 0.5f)
                Alignment.RIGHT -> sprite.setOrigin(size.x, size.y * 0.5f)
            }
        }
    }

    protected fun applyTransformData(sprite: Sprite, position: Vector2, size: Vector2, rotation: Float, scale: Vector2) {
        sprite.setBounds(position.x, position.y, size.x, size.y)
        sprite.setRotation(rotation)
        // Scale is divided by size, so a scale of 200 on a width of 100 gives an x scale of 2.
        sprite.setScale(scale.x / size.x, scale.y / size.y)
    }
}
