/*
 * Declares min and max intrinsic width and height queries; width queries take two arguments,
 * height queries one.
 */
package unnamed

interface IntrinsicSizeMeasurer {

    fun minIntrinsicWidth(density: al0, layoutDirection: ND1): Int
    fun minIntrinsicHeight(density: nZ1): Int
    fun maxIntrinsicWidth(density: al0, layoutDirection: ND1): Int
    fun maxIntrinsicHeight(density: nZ1): Int

}
