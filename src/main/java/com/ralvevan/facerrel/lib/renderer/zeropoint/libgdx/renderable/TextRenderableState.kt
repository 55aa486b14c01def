/*
 * Holds the drawing state for one text label drawn with a libGDX bitmap font, in plain, stroked or
 * glowing style. Changing text, maxWidth or typeface marks the state invalid. preRender then sets
 * the font colour and shader uniforms, measures the text, and cuts it with an ellipsis to fit
 * maxWidth. For GLOW it also redraws the text into an offscreen framebuffer. The inner
 * TextRenderable's render draws the effect first and the fill text on top. It reads displayText,
 * textWidth and textHeight, so preRender has to run before render after any change.
 */
package com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.renderable

import android.util.Log

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.graphics.glutils.FrameBuffer
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.math.Matrix3
import com.badlogic.gdx.math.Matrix4
import com.badlogic.gdx.math.Vector2
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Styleable
import com.ralvevan.facerrel.lib.engine.zeropoint.cache.BitmapFontInfo
import com.ralvevan.facerrel.lib.engine.zeropoint.cache.GdxBitmapFontCache
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.GdxRenderContext
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.shader.BlurShader
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.shader.LaplaceStrokeShader
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.shader.StrokeShader
import com.ralvevan.facerrel.lib.utils.MathUtils

import kotlin.math.max

class TextRenderableState : BatchedSpriteRenderable() {

  companion object {

    /**
     * Pass selectors for applyShaderProperties: with a BlurShader, the first pass blurs along x
     * and the second along y.
     */
    private const val DRAW_PASS_FIRST = 0

    private const val DRAW_PASS_SECOND = 1

    /**
     * Copied, so tinting the glow buffer never alters the shared Color.WHITE instance.
     */
    private val GLOW_BUFFER_COLOR = Color(Color.WHITE)

    /**
     * Multiplies both the padded buffer size and the offsets and scale used when drawing into it;
     * at 1.0 the buffer is the text size plus padding.
     */
    private const val GLOW_BUFFER_SCALE = 1.0f
  }

  /**
   * Registered with disposable, so the inner renderable is released together with this state.
   */
  override val renderable: TextRenderable = TextRenderable().also { disposable.add(it) }

  private var typeface: BitmapFontInfo? = null
  /**
   * A value of zero or less turns trimming off; any change forces a new measurement.
   */
  var maxWidth: Float = 0.0F
    set(value) {
      val oldValue = field
      field = value
      if (oldValue != value) {
        invalidate()
      }
    }
  /**
   * The text actually drawn, possibly shortened with an ellipsis; only preRender writes it.
   */
  private var displayText = ""
  var text = ""
    set(value) {
      val oldValue = field
      field = value
      if (oldValue != value) {
        invalidate()
      }
    }

  /**
   * Starts true, so the first preRender always measures the text.
   */
  var isInvalidated = true

  var transform = Matrix3()
  var style: Styleable.Style = Styleable.Style.FILL
  var isBounded: Boolean = false
  var styleShader: ShaderProgram? = null
  var frameBuffer: FrameBuffer? = null
  var effectBufferShader: ShaderProgram? = null
  var effectWeight: Float = 1.0f
  var effectColor: Color = Color(Color.CLEAR)
  var alignment = Alignment.TOP_LEFT
  /**
   * Scratch matrix, reset on each glow redraw, used only to place text inside the glow buffer.
   */
  private val effectTransform = Matrix3()
  val scale = Vector2()
  /**
   * Stays at 1 until a typeface with a bitmap font has been measured, because recalculateSize
   * leaves the old size in place without a font.
   */
  var textWidth = 1.0f
  var textHeight = 1.0f

  /** Returns the typeface associated with this text. */
  fun getTypeface(): BitmapFontInfo? {
    return typeface
  }

  /** Sets the typeface associated with this text. */
  fun setTypeface(value: BitmapFontInfo?) {
    val oldValue = typeface
    typeface = value
    if (oldValue != value) {
      invalidate()
    }
  }

  private fun invalidate() {
    isInvalidated = true
  }

  protected override fun preRender(resource: GdxRenderContext) {
    // Colour is set first and alpha after it, because setColor would otherwise overwrite the
    // alpha.
    typeface
        ?.bitmapFont
        ?.let { it.setColor(color) }

    typeface
        ?.bitmapFont
        ?.color
        ?.let { it.a = alpha }

    // Each program is bound with begin and end around the uniform setters, since uniforms can only
    // be set on a bound program.
    shaderProgram
        ?.let {
          it.begin()
          applyShaderProperties(resource, it)
          it.end()
        }

    styleShader
        ?.let {
          it.begin()
          applyShaderProperties(resource, it)
          it.end()
        }

    effectBufferShader
        ?.let {
          it.begin()
          applyShaderProperties(resource, it)
          it.end()
        }

    // Until a framebuffer exists, and in this file only GLOW creates one, this measuring block
    // runs on every frame.
    if ((isInvalidated) || (frameBuffer == null)) {
      var outputText = text

      recalculateSize(outputText)

      // Example: "Hello" is 50 wide and maxWidth is 30. The loop tries "Hell...", then "Hel...",
      // and so on, until the width is 30 or less. Empty text never enters the loop.
      if ((maxWidth > 0) && !MathUtils.isZero(maxWidth)) {
        var maxLength = outputText.length
        while ((maxLength > 0) && !(textWidth <= maxWidth)) {
          // Always cuts from the original text, so each step removes one more character from the
          // full string.
          outputText = "${text.substring(0, --maxLength)}..."
          recalculateSize(outputText)
        }

        // When every character has been removed, nothing is shown, not even "...". textWidth still
        // holds the width measured for "..." alone.
        if (maxLength == 0) {
          outputText = ""
        }
      }

      // The trimmed copy is kept apart from the original text, so a later size change can
      // measure the full text again.
      displayText = outputText

      if (style == Styleable.Style.GLOW) {
        redrawFrameBuffer(resource, renderable)
      }

      isInvalidated = false
    }
  }

  protected override fun postRender(resource: GdxRenderContext) {
  }

  /** Update any required shader properties for the given shader. */
  private fun applyShaderProperties(
    renderContext: GdxRenderContext,
    shaderProgram: ShaderProgram,
    pass: Int = DRAW_PASS_FIRST
  ) {
    transform.getScale(scale)

    // Without a typeface, the cache's glyph size for size 0 is used as the reference size.
    val mediumStrokeSize = typeface?.glyphSize ?: GdxBitmapFontCache.getGlyphSize(0.0f)

    when (shaderProgram) {
      is StrokeShader -> {
        // The weight grows with the larger scale axis: effectWeight 2 at scale (1.5, 3) gives 6.
        shaderProgram.setStrokeWeight(effectWeight * max(scale.x, scale.y))
        shaderProgram.setImageSize(mediumStrokeSize, mediumStrokeSize)
        shaderProgram.setStrokeColor(effectColor)
        shaderProgram.setViewportBounds(renderContext.canvasWidth.toFloat(), renderContext.canvasHeight.toFloat())
      }

      is LaplaceStrokeShader -> {
        // The weight shrinks as scale grows: scale 2 and effectWeight 4 give 4 × 0.5 × 0.5 = 1.
        // The 1e-5 floor prevents a division by zero.
        val scaleFactor = 1.0f / max(max(scale.x, scale.y), 1e-5f)
        val weight = effectWeight * scaleFactor * 0.5f
        shaderProgram.setStrokeWeight(weight, weight)
        shaderProgram.setStrokeColor(effectColor)
        // Uses the size of the first font page texture; when the chain yields null, it falls back
        // to the glyph size.
        typeface
            ?.bitmapFont
            ?.regions
            ?.get(0)
            ?.texture
            ?.let { shaderProgram.setTextureSize(it.width.toFloat(), it.height.toFloat()) }
            ?: run {
              shaderProgram.setTextureSize(mediumStrokeSize, mediumStrokeSize)
            }
        shaderProgram.setSmoothingFactor(0.4f)
      }

      is BlurShader -> {
        // Blur uniforms are set only once a framebuffer exists. Alpha intensity is a tenth of the
        // weight, so weight 5 gives 0.5.
        frameBuffer
            ?.let {
              shaderProgram.setTextureSize(it.width.toFloat(), it.height.toFloat())
              shaderProgram.setAlphaIntensity(effectWeight * 0.10f)

              when (pass) {
                DRAW_PASS_FIRST -> shaderProgram.setBlurDirection(0.5f, 0.0f)
                DRAW_PASS_SECOND -> shaderProgram.setBlurDirection(0.0f, 0.5f)
                else -> shaderProgram.setBlurDirection(1.0f, 1.0f)
              }
            }
      }
      else -> {
        // Do nothing
      }
    }
  }

  /**
   * Measures with GlyphLayout, so multi-line text reports its full block height.
   */
  private fun recalculateSize(text: String) {
    val localBitmapFont = typeface?.bitmapFont

    if (localBitmapFont != null) {
      val layout = GlyphLayout(localBitmapFont, text)
      textWidth = layout.width
      textHeight = layout.height
    }
  }

  private fun redrawFrameBuffer(resource: GdxRenderContext, renderable: TextRenderable) {
    val localTypeface = typeface
    if (localTypeface != null) {
      val localBitmapFont = localTypeface.bitmapFont
      if (localBitmapFont != null) {
        when (style) {
          Styleable.Style.GLOW -> {
            // Pads the text by effectWeight on each side: text of 100×20 with weight 4 gives a
            // 108×28 buffer.
            val glowBufferWidth = (textWidth + effectWeight * 2.0f) * GLOW_BUFFER_SCALE
            val glowBufferHeight = (textHeight + effectWeight * 2.0f) * GLOW_BUFFER_SCALE

            // The buffer is created again whenever the padded text size changes, so it always
            // holds the whole text at its current size.
            val oldFrameBuffer = frameBuffer
            // Sizes are compared after toInt truncation, so fractional changes under one pixel
            // keep the existing buffer.
            if (oldFrameBuffer == null || oldFrameBuffer.width != glowBufferWidth.toInt() || oldFrameBuffer.height != glowBufferHeight.toInt()) {
              // The old buffer goes back to the manager before it is replaced.
              oldFrameBuffer?.let { resource.frameBufferManager.releaseFrameBuffer(it) }
              frameBuffer = resource
                  .frameBufferManager
                  .createFrameBuffer(Pixmap.Format.RGBA8888, glowBufferWidth.toInt(), glowBufferHeight.toInt())
              Log.d("TextRenderableState", "Created the intermediate framebuffer [${glowBufferWidth.toInt()}, ${glowBufferHeight.toInt()}]")
            }

            val intermediateBuffer = frameBuffer
            if (intermediateBuffer != null) {
              intermediateBuffer.begin()
              try {
                transform.getScale(scale)
                val bufferWidth = intermediateBuffer.width
                val bufferHeight = intermediateBuffer.height
                // Ratio of canvas size to buffer size; for example, canvas width 400 and buffer
                // width 100 give 4. Math.max guards against a zero-sized buffer.
                val bufferScalarX = resource.canvasWidth.toFloat() / Math.max(bufferWidth, 1)
                val bufferScalarY = resource.canvasHeight.toFloat() / Math.max(bufferHeight, 1)
                effectTransform.idt()
                // Shifts the text into the padding, with x using 0.7 of the weight and y the full
                // weight.
                effectTransform.translate(effectWeight * 0.7f * bufferScalarX * GLOW_BUFFER_SCALE, effectWeight * bufferScalarY * GLOW_BUFFER_SCALE)
                effectTransform.scale(scale.x * bufferScalarX * GLOW_BUFFER_SCALE, scale.y * bufferScalarY * GLOW_BUFFER_SCALE)

                // Cleared to fully transparent white, so only the glyphs leave coverage in the
                // buffer.
                Gdx.gl.glClearColor(1F, 1F, 1F, 0F)
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
                resource.spriteBatch.setShader(null)
                // Alignment offsets are off here because renderEffectBuffer applies the alignment
                // when it places the buffer.
                renderable.renderEffectPass(
                    resource,
                    localBitmapFont,
                    effectTransform,
                    GLOW_BUFFER_COLOR,
                    false,
                    false
                )
              } finally {
                // In finally, so the framebuffer is always unbound, even if drawing throws.
                intermediateBuffer.end()
              }
            }
          }
          else -> {
            // Do nothing
          }
        }
      }
    }
  }

  inner class TextRenderable : BaseRenderable() {
    private val position = Vector2()
    private val scale = Vector2()

    /**
     * Draws STROKE or GLOW output first, so the filled text lands on top of it. The batch shader
     * is then reset to null for later renderables.
     */
    override fun render(resource: GdxRenderContext) {
      typeface
          ?.bitmapFont
          ?.let { localBitmapFont ->

            when (style) {
              Styleable.Style.STROKE -> {
                resource.spriteBatch.setShader(styleShader)
                renderEffectPass(resource, localBitmapFont, transform, effectColor)
              }
              Styleable.Style.GLOW -> {
                // For GLOW, styleShader is the shader that the buffer texture is drawn with inside
                // renderEffectBuffer.
                resource.spriteBatch.setShader(styleShader)

                frameBuffer
                    ?.let {
                      renderEffectBuffer(resource, it, transform, effectWeight, effectColor)
                    }
              }
              else -> {
                // Do nothing
              }
            }

            resource.spriteBatch.setShader(shaderProgram)
            drawWithTypeface(resource, localBitmapFont, transform, color)
          }

      resource.spriteBatch.setShader(null)
    }

    /** Renders an additional effect pass for text styles NOTE: This method will end the current batch drawing (if drawing is started), but it will NOT be started again. */
    fun renderEffectPass(
      resource: GdxRenderContext,
      typeface: BitmapFont,
      transform: Matrix3,
      color: Color,
      shouldOffsetAlignmentX: Boolean = true,
      shouldOffsetAlignmentY: Boolean = true
    ) {
      drawWithTypeface(resource, typeface, transform, color, shouldOffsetAlignmentX, shouldOffsetAlignmentY)
    }

    /**
     * Restarts the batch, draws the glow buffer texture tinted with glowColor, then ends the
     * batch.
     */
    fun renderEffectBuffer(resource: GdxRenderContext, buffer: FrameBuffer, transform: Matrix3, glowWeight: Float, glowColor: Color) {
      val spriteBatch = resource.spriteBatch
      if (spriteBatch.isDrawing) {
        spriteBatch.end()
      }
      spriteBatch.begin()

      try {
        spriteBatch.transformMatrix = Matrix4().set(transform)
        spriteBatch.setColor(glowColor)

        val textAnchorX = textWidth * alignment.getAlignScalarX(Alignment.TOP_LEFT)
        // Negative, so the box hangs below the anchor to fit the y-down layout that
        // drawWithTypeface also uses.
        val textAnchorY = textHeight * -1 // Flip the y-axis to fit the y-down coordinates

        val glowWidth = textWidth + (2.0f * glowWeight)
        val glowHeight = textHeight + (2.0f * glowWeight)

        // Moving back and growing by glowWeight on each side lines the padded buffer up with the
        // text box.
        spriteBatch.draw(buffer.colorBufferTexture, textAnchorX - glowWeight, textAnchorY - glowWeight, glowWidth, glowHeight)
      } finally {
        spriteBatch.end()
      }
    }

    /** Ends the current batch if drawing, draws this text with the given typeface in a new batch, then ends that batch. */
    private fun drawWithTypeface(
      resource: GdxRenderContext,
      typeface: BitmapFont,
      transform: Matrix3,
      color: Color,
      shouldOffsetAlignmentX: Boolean = true,
      shouldOffsetAlignmentY: Boolean = true
    ) {
      // A fully transparent colour skips the draw and the batch restart.
      if (!MathUtils.isZero(color.a)) {
        val spriteBatch = resource.spriteBatch

        if (spriteBatch.isDrawing) {
          spriteBatch.end()
        }

        spriteBatch.begin()

        try {
          transform.getTranslation(position)
          transform.getScale(scale)

          spriteBatch.transformMatrix = Matrix4().set(transform)
          spriteBatch.setColor(color)
          typeface
              .draw(
                  spriteBatch,
                  displayText,
                  if (shouldOffsetAlignmentX) (textWidth * alignment.getAlignScalarX(Alignment.TOP_LEFT)) else 0F,
                  if (shouldOffsetAlignmentY) (textHeight * -1) else 0F
              )

          // Resets the transform so later draws in this batch are not moved by this text.
          spriteBatch.transformMatrix = Matrix4()
        } finally {
          spriteBatch.end()
        }
      }
    }
  }
}
