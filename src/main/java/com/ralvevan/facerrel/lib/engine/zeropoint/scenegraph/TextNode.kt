/*
 * Mirrors text-related dependencies into a TextRenderableState that get returns. updateSelf copies
 * text, typeface, transform, style, effect settings, alignment, bounding, maximum width and both
 * shaders into that renderable. Each is copied only when its dependency yields a non-null value,
 * so a missing dependency leaves the renderable's last value in place. Color is the exception and
 * is replaced on every update. All containers and the renderable are added to disposable, so they
 * are disposed with the node.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment
import com.ralvevan.facerrel.lib.engine.dependency.DependencyIndexer
import com.ralvevan.facerrel.lib.engine.input.bounds.Bound2D
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Styleable
import com.ralvevan.facerrel.lib.engine.zeropoint.cache.BitmapFontInfo
import com.ralvevan.facerrel.lib.renderer.zeropoint.RenderableState
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.GdxRenderContext
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.renderable.TextRenderableState

public class TextNode() : GdxSceneNode() {

    /**
     * Each container is keyed by its own DependencyIndexer entry and registered in disposable, and
     * their values are read only in updateSelf.
     */
    public val text = DependencyContainer<String>(this, DependencyIndexer.TEXT).apply { disposable.add(this) }
    public val typeface = DependencyContainer<BitmapFontInfo>(this, DependencyIndexer.TYPEFACE).apply { disposable.add(this) }
    public val isBounded = DependencyContainer<Boolean>(this, DependencyIndexer.TEXT_IS_BOUNDED).apply { disposable.add(this) }
    public val maxWidth = DependencyContainer<Float>(this, DependencyIndexer.TEXT_MAX_WIDTH).apply { disposable.add(this) }
    public val style = DependencyContainer<Styleable.Style>(this, DependencyIndexer.STYLE).apply { disposable.add(this) }
    public val effectWeight = DependencyContainer<Float>(this, DependencyIndexer.EFFECT_WEIGHT).apply { disposable.add(this) }
    public val effectColor = DependencyContainer<Color>(this, DependencyIndexer.EFFECT_COLOR).apply { disposable.add(this) }
    public val alignment = DependencyContainer<Alignment>(this, DependencyIndexer.ALIGNMENT).apply { disposable.add(this) }
    public val shader = DependencyContainer<ShaderProgram>(this, DependencyIndexer.SHADER).apply { disposable.add(this) }
    public val styleShader = DependencyContainer<ShaderProgram>(this, DependencyIndexer.STYLE_SHADER).apply { disposable.add(this) }

    /**
     * Visible to subclasses; this is the state that updateSelf fills and get returns.
     */
    protected val renderable = TextRenderableState()
            .apply { disposable.add(this) }

    public override fun get(): RenderableState<GdxRenderContext>? {
        return renderable
    }

    /**
     * Text nodes offer no click bound.
     */
    override fun getClickBound(): Bound2D? {
        return null
    }

    override fun updateSelf(currentTimeMillis: Long): Boolean {
        renderModeVisibility.dependency?.get()?.also { visibility -> renderable.visibility = visibility }
        text.dependency?.get()?.also { text -> renderable.text = text }
        typeface.dependency?.get()?.also { typeface -> renderable.setTypeface(typeface) }
        // The transform is passed whole, unlike the sprite node, which decomposes it into
        // position, rotation and scale.
        transform.dependency?.get()?.also { transform -> renderable.transform = transform }
        style.dependency?.get()?.also { style -> renderable.style = style }
        effectWeight.dependency?.get()?.also { weight -> renderable.effectWeight = weight }
        effectColor.dependency?.get()?.also { color -> renderable.effectColor = color }
        alignment.dependency?.get()?.also { alignment -> renderable.alignment = alignment }
        // isBounded and maxWidth are copied independently, so a width set earlier stays on the
        // renderable even if the bounded flag later changes.
        isBounded.dependency?.get()?.also { bounded -> renderable.isBounded = bounded }
        maxWidth.dependency?.get()?.also { width -> renderable.maxWidth = width }
        shader.dependency?.get()?.also { shader -> renderable.shaderProgram = shader }
        styleShader.dependency?.get()?.also { styleShader -> renderable.styleShader = styleShader }
        // Color is written unconditionally from getEffectiveColor, before alpha, which is set only
        // when its dependency yields a value.
        renderable.color = getEffectiveColor()
        alpha.dependency?.get()?.also { alpha -> renderable.alpha = alpha }
        // Returns true on every call, regardless of which dependencies yielded values.
        return true
    }
}
