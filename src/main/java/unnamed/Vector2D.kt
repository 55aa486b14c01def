/*
 * A mutable pair of float coordinates; add() shifts it in place by another vector.
 */
package unnamed

data class Vector2D(
    var x: Float = 0f,
    var y: Float = 0f
) {
    fun add(v: Vector2D) {
        x += v.x
        y += v.y
    }

    override fun toString(): String = "Vector(x=$x, y=$y)"
}
