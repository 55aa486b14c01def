package com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.renderable

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.GdxRenderContext
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.shader.ColorAtopShader
import com.ralvevan.facerrel.lib.utils.MathUtils

import java.util.concurrent.atomic.AtomicReference

/**
 * An extendable [GdxRenderableState] implementation that wraps a [Sprite] in the
 * [SpriteRenderable] object, for later rendering by batch.
 */
open class BatchedSpriteRenderable : GdxRenderableState() {
    companion object {

        private val testShader: ShaderProgram by lazy { ColorAtopShader.create() }
    }

    /**
     * Registered with the inherited composite, so disposing this state also disposes its
     * renderable.
     */
    override val renderable: BaseRenderable = SpriteRenderable().apply { disposable.add(this) }

    var debugRenderable: ShapeRenderableState? = null
        private set

    private val spriteRef: AtomicReference<Sprite> = AtomicReference()

    override fun preRender(resource: GdxRenderContext) {

        // Color goes first because setColor also sets the sprite's alpha. setAlpha then overrides
        // that with [alpha].
        sprite?.setColor(color)
        sprite?.setAlpha(alpha)
    }

    override fun postRender(resource: GdxRenderContext) {

        // Draw a basic debugging representation of this Drawable, if one is set
        val sprite = spriteRef.get()
        if (sprite != null) {
            val debug = debugRenderable
            if (debug != null) {
                debug.apply {
                    // Reset to identity, then translate, rotate, scale. This order rotates and
                    // scales about the sprite's position rather than the origin.
                    transform.idt()
                    transform.translate(sprite.x, sprite.y)
                    transform.rotate(sprite.rotation)
                    transform.scale(sprite.scaleX, sprite.scaleY)
                }
                debug.with(resource).render()
            }
        }
    }

    /** The underlying [Sprite] to use for this renderer. */
    var sprite: Sprite?
        get() = spriteRef.get()
        set(value) = spriteRef.set(value)

    /** The base [Color] value of the [sprite], to set for the [sprite] prior to rendering. */
    var color: Color = Color(Color.WHITE)

    /** The ambient [Color] value of the [sprite] as a whole. */
    var ambientColor: Color = Color(Color.WHITE)

    /** The alpha value to set for the [sprite] prior to rendering. */
    var alpha: Float = 1f

    var shaderProgram: ShaderProgram? = null

    /**
     * Basic [BaseRenderable] implementation for rendering the [sprite] of the outer
     * [BatchedSpriteRenderable] from within the [render] method.
     */
    inner class SpriteRenderable : BaseRenderable() {
        override fun render(resource: GdxRenderContext) {
            // If this is not a zero value, and we're able to obtain a valid Sprite...
            if (!MathUtils.isZero(this@BatchedSpriteRenderable.alpha)) {

                val sprite = this@BatchedSpriteRenderable.sprite
                // A sprite whose color alpha is zero would draw nothing, so the batch work is
                // skipped.
                if (sprite != null && sprite.color.a > 0f) {

                    resource.spriteBatch.apply {
                        shader = this@BatchedSpriteRenderable.shaderProgram

                        // Ensure that the SpriteBatch is outside of a batching process
                        if (this.isDrawing) {
                            // Ends any batch already in progress so its pending draws are flushed,
                            // and this sprite gets its own begin/end pass.
                            this.end()
                        }

                        // ...then tell the SpriteBatch to begin, execute our draw ops, and finally
                        // terminate. Reset the SpriteBatch's Shader and blend function upon
                        // completion (since we're being combined with other batching ops).
                        begin()
                        try {
                            // Backup
                            val backupSrcFunc = blendSrcFunc
                            // Drawing may change the blend function, so it is restored for
                            // batching ops that run after this one.
                            val backupDstFunc = blendDstFunc

                            // Render
                            sprite.draw(this)

                            // Restore
                            setBlendFunction(backupSrcFunc, backupDstFunc)

                        } finally {
                            // Runs in finally, so the batch is never left drawing if the sprite
                            // draw throws.
                            end()
                        }
                        // Null puts the SpriteBatch back on its default shader for other
                        // renderables.
                        shader = null
                    }
                }
            }
        }
    }
}
