/*
 * Holds two IntArray values, first and second, together as one object.
 */
package unnamed

class IntArrayPair(
    val first: IntArray,
    val second: IntArray,
)
