/*
 * Immutable value of four float edges whose equality and hash both cover all four fields, with
 * equality compared edge by edge through fastFloatEquals.
 */
package unnamed

internal class FloatQuad(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
  ) {
    override fun equals(other: Any?): Boolean =
        this === other ||
            (other is FloatQuad && left fastFloatEquals other.left &&
                top fastFloatEquals other.top &&
                right fastFloatEquals other.right &&
                bottom fastFloatEquals other.bottom)

    /**
     * Folds left, top and right in that order through mixHash with 31, then adds the bottom hash,
     * so swapping edges usually changes the result.
     */
    override fun hashCode(): Int =
        bottom.hashCode() +
            mixHash(
                right,
                mixHash(
                    top,
                    left.hashCode() * 31,
                    31,
                ),
                31,
            )
  }
