/*
 * Immutable pair of integer x and y offsets, exposed as JVM fields.
 */
package unnamed

class IntOffsetInfo(@JvmField val x: Int, @JvmField val y: Int)
