/*
 * Point-in-rectangle test that counts all four edges as inside.
 */
package unnamed

fun FloatRect.containsPoint(x: Float, y: Float): Boolean {
    return x >= left && x <= right && y >= top && y <= bottom
}
