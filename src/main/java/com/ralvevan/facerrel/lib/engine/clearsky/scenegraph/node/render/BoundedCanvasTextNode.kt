package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.DependencySceneNode
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyCanvasTextNode
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.RenderTextInstruction
import com.ralvevan.facerrel.lib.utils.MathUtils

/**
 * DependencyCanvasTextNode subclass
 */
class BoundedCanvasTextNode(text: Dependency<String?>, typeface: Dependency<Typeface?>, size: Dependency<Float>, width: Dependency<Float>, alignment: Paint.Align) : DependencyCanvasTextNode(text, typeface, size, alignment) {
    var width: Dependency<Float>

    /**
     * Constructor which builds a BoundedCanvasTextNode SceneNode.
     *
     * @param text             The text of this node.
     * @param typeface         The Typeface of this node.
     * @param size             The size of the text (in dp)
     * @param width            The maximum width of the text in pixels.
     * @param alignment        The alignment of the text relative to its x-coordinate.
     */
    init {
        this.width = width
        // Registered so that width changes are tracked like the other dependencies.
        this.attachDependency(DEPENDENCY_TEXT_WIDTH, width)
    }

    /**
     * This method is called when this node recomputes its internal instructions. This depends upon
     * the node's output properties and the parent's input properties. Populate the rasterInstructions
     * array with the result.
     *
     * @param rasterInstructions A pre-allocated list for this implementation to clear and populate
     * with its instructions.
     */
    override fun precomputeInstructions(rasterInstructions: MutableList<CanvasRenderInstruction>) {
        // Cleared first so that a missing dependency leaves the node drawing nothing rather than
        // stale text.
        rasterInstructions.clear()

        val text = this.textDependency?.get()
        if (text == null) {
            return
        }
        val typeface = this.typefaceDependency?.get()
        if (typeface == null) {
            return
        }
        val size = this.sizeDependency?.get()
        if (size == null) {
            return
        }
        val width = this.width.get()
        if (width == null) {
            return
        }

        // Build the drawing instruction.
        val alignment = this.alignment

        // The clipped string is what gets drawn, with the same typeface, size and alignment used
        // to measure it.
        val rasterText = getTextForBounds(text, typeface, size, width, alignment)
        rasterInstructions.add(RenderTextInstruction(rasterText, typeface, size, alignment))
    }

    private fun getTextForBounds(text: String, typeface: Typeface, size: Float, maxWidth: Float, alignment: Paint.Align): String {
        // If max width is 0 or less, don't clip.
        if (maxWidth <= 0 || MathUtils.isZero(maxWidth)) {
            return text
        }

        // Prepare the paint tool, which will be used to measure any strings.
        val paint = Paint()
        // The paint matches the drawing settings so the measured width agrees with what is
        // rendered.
        paint.textSize = size
        paint.typeface = typeface
        paint.textAlign = alignment

        var textLength = text.length

        // Initialize the bounds rect, which will be reused by all string validations.
        var bounds = Rect()
        // Empty text skips the loop and yields an empty string.
        paint.getTextBounds(text, 0, textLength, bounds)

        var validText = text

        // Keep shortening the text, until a string is generated within the bounds provided.
        while (textLength > 0) {
            // The check uses the tight ink bounds from getTextBounds, not the advance width.
            if (bounds.width() <= maxWidth) {
                return validText
            }

            // Otherwise, reduce the string length and try again.
            textLength--
            validText = text.substring(0, textLength) + "..."
            // Each pass drops one more character and re-measures with the ellipsis. For example,
            // "Saturday" becomes "Saturda...", then "Saturd...". Cost grows with the text length.
            paint.getTextBounds(validText, 0, validText.length, bounds)
        }

        // If no prefix of at least one character plus the ellipsis fits, nothing is drawn. A bare
        // "..." is measured but never returned.
        return ""
    }


    companion object {
        val DEPENDENCY_TEXT_WIDTH: Int = DependencySceneNode.dependencyIndexer.andIncrement
    }
}
