/*
 * Draws a round color preview as a pie, with one equal slice for each color given to setColors.
 * onSizeChanged records the drawing bounds, and onDraw paints nothing until that has happened.
 * Until colors are set, a single transparent slice is drawn.
 */
package com.ralvevan.facerrel.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class ThemeColorPreviewView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {
    /**
     * Starts with one transparent paint so that paints.size is never zero when onDraw divides by
     * it.
     */
    private val paints = mutableListOf(Paint().apply {
        color = Color.TRANSPARENT
    })
    private var bounds: RectF? = null
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each slice starts 45 degrees counterclockwise of the 3 o'clock position. For example,
        // four colors give 90-degree slices starting at -45, 45, 135 and 225.
        bounds?.let { bounds ->
            val arcLength = 360 / paints.size
            paints.forEachIndexed { index: Int, paint: Paint ->
                canvas.drawArc(bounds, (index * arcLength) - 45f, arcLength.toFloat(), true, paint)
            }
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The oval fills the whole view, so a non-square view draws an ellipse.
        bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
    }

    /**
     * @param colors The color values to draw, one arc each. An empty list keeps the current colors.
     */
    fun setColors(colors: List<Int>) {
        if (colors.isNotEmpty()) {
            paints.clear()
            paints.addAll(colors.map {
                Paint().apply {
                    color = it
                    isAntiAlias = true
                }
            })
            invalidate()
        }
    }
}
