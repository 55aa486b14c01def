/*
 * failWith returns Nothing, so callers can use it inside expressions. createEmptyState returns a
 * new ShapeBuilder(0).
 */
package unnamed

fun failWith(message: String): Nothing = throw IllegalStateException(message)

fun createEmptyState(): ShapeBuilder {
    return ShapeBuilder(0)
}
