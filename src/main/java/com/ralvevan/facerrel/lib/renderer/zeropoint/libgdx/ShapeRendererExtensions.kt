/*
 * Builds a rounded rectangle from a center rect, four edge strips one radius thick and four
 * quarter-circle corner arcs, all drawn in the renderer's current shape type; for width 100 and
 * radius 10, the center and horizontal strips are 80 wide.
 */
package com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx

import com.badlogic.gdx.graphics.glutils.ShapeRenderer

fun ShapeRenderer.roundedRect(
    x: Float,
    y: Float,
    width: Float,
    height: Float,
    radius: Float
) {
    rect(x + radius, y + radius, width - 2 * radius, height - 2 * radius)
    rect(x + radius, y, width - 2 * radius, radius)
    rect(x + width - radius, y + radius, radius, height - 2 * radius)
    rect(x + radius, y + height - radius, width - 2 * radius, radius)
    rect(x, y + radius, radius, height - 2 * radius)
    arc(x + radius, y + radius, radius, 180f, 90f)
    arc(x + width - radius, y + radius, radius, 270f, 90f)
    arc(x + width - radius, y + height - radius, radius, 0f, 90f)
    arc(x + radius, y + height - radius, radius, 90f, 90f)
}
